/*
 * Acts on the result of an account status check. An unknown account shows a toast and stays on the
 * page. An existing account opens mobile verification if a mobile number is bound, or the
 * not-bound page otherwise, and then closes the current activity.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.sendcode.ResultCallback;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.entity.AccountStatus;

/**
 * 账号状态检测的回调
 */
class AccountStatusCallback extends ResultCallback<AccountStatus> {
    final LoginManagementModel model;

    AccountStatusCallback(LoginManagementModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(AccountStatus data) {
        // This return skips finish(), so the user stays on the current page to correct the
        // account.
        if (!data.isExist()) {
            ToastUtils.show(model.activity, "账号不存在");
            StatisticsManager.getInstance().record("LoginManagementCheckError", "账号不存在", "8.4.7");
            return;
        }
        boolean isBind = data.hasBind();
        SdkLog.debug("LoginManagementModel-isBind:" + isBind);
        if (isBind) {
            SdkPlatform.getInstance().showMobileVerify(model.activity, data.getMobile());
        } else {
            SdkPlatform.getInstance().showAccountNotBound(model.activity);
        }
        // Runs after either page is shown, so the new page replaces the current one.
        model.activity.finish();
    }
}
