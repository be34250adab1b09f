/*
 * Receives the QQ SDK's login results on behalf of SelectModelNew, and every outcome first
 * dismisses the model's loading indicator. On completion it copies only the access_token field of
 * the returned JSON into a new object. It sends that object to SdkPlatform.thirdLogin with the
 * "qquser" type and no listener. On error it shows a toast, records an error event and sends an
 * ErrorReport built from the QQ error code, message and detail; cancel only logs.
 */
package com.elvano.sdk.platform.module.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final SelectModelNew model;

    QqLoginListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onComplete(Object response) {
        this.model.dismissLoading();
        SdkLog.error("onComplete" + response.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            // If the response is not JSON or lacks access_token, the exception is only printed and
            // thirdLogin still runs with the empty object "{}".
            jsonObject.put("access_token", new JSONObject(response.toString()).get("access_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkPlatform.getInstance().thirdLogin(this.model.activity, jsonObject.toString(), "qquser", null);
    }

    @Override
    public void onError(UiError uiError) {
        this.model.dismissLoading();
        SdkLog.error("code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        ToastUtils.show(this.model.activity, "调用QQ登录错误");
        ReportManager.getInstance().reportFailure("QQLoginFailed", "QQ登录错误", uiError.errorCode, uiError.errorMessage);
        ErrorReport errorReport = new ErrorReport();
        errorReport.setModule("qq");
        errorReport.setOrigin("server");
        errorReport.setOwner("developer");
        errorReport.setErrorCode("100089");
        errorReport.setTitle("QQ 登录三方返回失败");
        errorReport.setMessage("QQ 登录三方返回失败");
        // Appending "" turns the integer code into text; for example, errorCode -6 becomes "-6".
        errorReport.setThirdPartyCode(uiError.errorCode + "");
        errorReport.setDetail("失败详情：【code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail + "】");
        // The report is sent with the context held by ConfigManager rather than the model's
        // activity.
        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), errorReport);
    }

    @Override
    public void onCancel() {
        this.model.dismissLoading();
        SdkLog.error("onCancel");
    }

    @Override
    public void onWarning(int code) {
    }
}
