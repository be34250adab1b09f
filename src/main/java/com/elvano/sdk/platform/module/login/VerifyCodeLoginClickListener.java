/*
 * Handles the verify-code login link on the password page. It records a tracking event, then
 * starts verify-code login with the model's login params.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.EventTracker;

// 密码登录页验证码登录点击
class VerifyCodeLoginClickListener implements View.OnClickListener {

    final MobilePswModel model;

    VerifyCodeLoginClickListener(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(model.activity, "在密码登录页点击验证码登录", "vericlick");
        // The password page stays open, because this click does not finish the activity.
        SdkPlatform.getInstance().verifyCodeLogin(model.activity, model.loginParams);
    }
}
