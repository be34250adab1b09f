/*
 * Receives the outcome of an operator pre-verification. On completion it copies the security
 * phone, operator, privacy name, privacy URL and slogan from the PreVerifyResult into a
 * PreVerifyInfo and stores it in ConfigManager. On failure it only logs the error code, message
 * and cause, and leaves any previously stored info in place.
 */
package com.elvano.sdk.platform;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.entity.PreVerifyInfo;

class PreVerifyCallback extends OperationCallback {

    final SdkManager manager;

    public void handlePreVerifyResult(PreVerifyResult result) {
        String securityPhone = result.getSecurityPhone();
        String operator = result.getOperator();
        // These three values come from the same UI element object, which must be non-null for the
        // copy to succeed.
        String privacyName = result.getUiElement()
                .getPrivacyName();
        String privacyUrl = result.getUiElement()
                .getPrivacyUrl();
        String slogan = result.getUiElement()
                .getSlogan();
        PreVerifyInfo info = new PreVerifyInfo();
        info.setOperator(operator);
        info.setPrivacyName(privacyName);
        info.setPrivacyUrl(privacyUrl);
        info.setSlogan(slogan);
        info.setSecurityPhone(securityPhone);
        SdkLog.debug("mobSdkInit-onComplete:" + info.toString());
        ConfigManager.getInstance()
                .setPreVerifyInfo(info);
    }

    PreVerifyCallback(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(Object result) {
        // The cast expects a PreVerifyResult; any other result type throws ClassCastException
        // before anything is stored.
        handlePreVerifyResult((PreVerifyResult)result);
    }

    @Override
    public void onFailure(VerifyException e) {
        SdkLog.debug("mobSdkInit-VerifyException\uff0cCode\uff1a" + e.getCode() + "\uff0c" + "Message\uff1a" + e.getMessage() + "\uff0c" + "Cause\uff1a" + e.getCause());
    }
}
