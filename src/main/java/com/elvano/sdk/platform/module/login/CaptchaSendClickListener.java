/*
 * Handles the send-code click on SelectModelNew. The single-argument click starts a phone captcha
 * check through SdkPlatform, using the captcha app id from the SDK config. A CaptchaVerifyCallback
 * carries the phone number on to the code-sending step, and the two-argument click does nothing.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;

class CaptchaSendClickListener implements NextClickListener {
    final SelectModelNew model;

    CaptchaSendClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(String phone) {
        SdkPlatform.getInstance().verifyPhoneCaptcha(this.model.activity, phone, ConfigManager.getInstance().getSdkConfig().getGtCaptchaAppId(), new CaptchaVerifyCallback(this, phone));
    }

    @Override
    public void onClick(String phone, String code) {
    }
}
