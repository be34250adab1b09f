/*
 * Handles the result of checking a phone login code for SelectModelNew. On success it hides the
 * keyboard and records "Phone" as the login type. It then either logs in with the returned mobile
 * code key or registers the phone with it, depending on the loginMode set by
 * CaptchaVerifyCallback. On failure it runs the base SendCodeCallback handling and then logs the
 * status.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.PhoneRegisterManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.util.WindowUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.MobileCodeKey;

class VerifyCodeLoginCallback extends SendCodeCallback<MobileCodeKey> {
    final SelectModelNew model;
    final String phone;

    VerifyCodeLoginCallback(SelectModelNew selectModelNew, String phone) {
        this.model = selectModelNew;
        this.phone = phone;
    }

    @Override
    public void onFailure(int code) {
        // The base handling runs first; the status is logged after it, so code = 3 gives the detail
        // "status = 3".
        super.onFailure(code);
        StatisticsManager.getInstance().record("VerifiLogVerifiCodeFailed", "验证手机号登录验证码失败", "2.3.3.8", "status = " + code);
    }

    @Override
    public void onSuccess(MobileCodeKey mobileCodeKey) {
        WindowUtils.hideSoftInput(this.model.activity);
        LoginTracker.getInstance().recordLoginType("Phone");
        // mode 4: the phone number already has an account, so log in; otherwise register it
        if (this.model.loginMode == 4) {
            StatisticsManager.getInstance().record("VerifiLogVerifiCodeSuccess", "验证手机号登录验证码成功", "2.3.3.7");
            SdkPlatform.getInstance().mobileCodeLogin(this.model.activity, this.phone, mobileCodeKey.getMobileCodeKey(), null);
            return;
        }
        // Any loginMode other than 4, such as 1, takes the registration path, and no success
        // statistic is logged there.
        PhoneRegisterManager.getInstance().registerWithCode(this.model.activity, this.phone, mobileCodeKey.getMobileCodeKey());
    }
}
