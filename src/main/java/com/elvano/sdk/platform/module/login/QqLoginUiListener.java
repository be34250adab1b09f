/*
 * Receives the QQ login result. Every callback first hides the model's loading indicator. A
 * completed login passes the access_token from the response to SdkPlatform.thirdLogin as type
 * "qquser", and an error shows a toast and sends a failure report and a detailed ErrorReport.
 */
package com.elvano.sdk.platform.module.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.account.SdkPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 登录回调
 */
class QqLoginUiListener implements IUiListener {
    final LoginModeMoreModel model;

    QqLoginUiListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onCancel() {
        model.hideLoading();
        SdkLog.error("onCancel");
    }

    @Override
    public void onComplete(Object response) {
        model.hideLoading();
        SdkLog.error("onComplete");

        JSONObject data = new JSONObject();
        try {
            // The response is reparsed from its string form. A parse failure or a missing
            // access_token is printed, and login continues with an empty object.
            JSONObject json = new JSONObject(response.toString());
            data.put("access_token", json.get("access_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SdkPlatform.getInstance().thirdLogin(model.activity, data.toString(), "qquser", null);

    }

    @Override
    public void onError(UiError e) {
        model.hideLoading();
        SdkLog.error("code:" + e.errorCode + ", msg:"
                + e.errorMessage + ", detail:" + e.errorDetail);
        ToastUtils.show(model.activity, "调用QQ登录错误");
        // The QQ error code and message are passed through unchanged. The same code is also placed
        // in the ErrorReport's sub error code below.
        ReportManager.getInstance().reportFailure("QQLoginFailed", "QQ登录错误", e.errorCode, e.errorMessage);
        ErrorReport report = new ErrorReport();
        report.setModule("qq");
        report.setOrigin("server");
        report.setOwner("developer");
        report.setErrorCode("100089");
        report.setTitle("QQ 登录三方返回失败");
        report.setMessage("QQ 登录三方返回失败");
        report.setThirdPartyCode("" + e.errorCode);
        report.setDetail("失败详情：【code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail + "】");
        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), report);
    }

    /**
     * Warnings are ignored and do not hide the loading indicator.
     */
    @Override
    public void onWarning(int code) {
    }
}
