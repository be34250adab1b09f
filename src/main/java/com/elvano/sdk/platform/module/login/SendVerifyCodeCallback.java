/*
 * Handles the result of sending a phone login code. Success stores the returned string on the
 * model as codeSendResult, starts the phone view's countdown and logs a statistic; failure only
 * logs, so the countdown does not start.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;

class SendVerifyCodeCallback extends SendCodeCallback<String> {
    final SelectModelNew model;

    SendVerifyCodeCallback(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onFailure(int code) {
        StatisticsManager.getInstance().record("SendLogVerifiCodeFailed", "发送手机号登录验证码失败", "2.3.3.6");
    }

    @Override
    public void onSuccess(String data) {
        this.model.codeSendResult = data;
        this.model.phoneCodeView.startCountDown();
        StatisticsManager.getInstance().record("SendLogVerifiCodeSuccess", "发送手机号登录验证码成功", "2.3.3.5");
    }
}
