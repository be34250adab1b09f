/*
 * Takes the JSON result of the captcha check started by CaptchaSendClickListener. It sets the
 * model's loginMode from the "exist" field, then asks the model to send a login code for the
 * stored phone with that mode and the verify token.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.util.SdkLog;

import org.json.JSONObject;

class CaptchaVerifyCallback implements SingleDataClickListener {
    final CaptchaSendClickListener owner;
    final String phone;

    CaptchaVerifyCallback(CaptchaSendClickListener owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(String data) {
        // A null result leaves nothing to act on, so no code is sent.
        if (data == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when verify_token is missing, but getString below
            // throws when "exist" is missing, which ends in the catch with no code sent.
            String verifyToken = jsonObject.optString("verify_token");
            // 4 when the phone number already has an account, otherwise 1
            this.owner.model.loginMode = "true".equals(jsonObject.getString("exist")) ? 4 : 1;
            // loginMode is stored on the model, not only passed along, because
            // VerifyCodeLoginCallback reads it later to choose between login and registration.
            this.owner.model.sendLoginCode(this.phone, this.owner.model.loginMode, verifyToken);
        } catch (Exception e) {
            SdkLog.debug("");
        }
    }
}
