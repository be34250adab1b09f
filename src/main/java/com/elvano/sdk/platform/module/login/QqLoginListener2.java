/*
 * Handles the QQ login result for a MobLoginModel, and every callback except onWarning first hides
 * the model's loading indicator. On success, only the access_token is copied out of the QQ
 * response into a new JSON object, which is passed to SdkPlatform.thirdLogin as a "qquser" login.
 * On error, it logs, shows a toast, records a failure and sends a structured ErrorReport.
 */
package com.elvano.sdk.platform.module.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq登录监听
 */
class QqLoginListener2 implements IUiListener {

    /**
     * Shared login page model; supplies the activity and the loading indicator used by every
     * callback.
     */
    final MobLoginModel model;

    QqLoginListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onComplete(Object response) {
        model.hideLoading();
        // 回调内容含 access_token，不写入日志
        SdkLog.error("onComplete");
        // Starts empty; if parsing fails or the key is missing, "{}" is still sent to thirdLogin
        // below.
        JSONObject map = new JSONObject();
        try {
            // The SDK result object is read through its toString text, so it must be JSON text
            // that holds an access_token field.
            JSONObject json = new JSONObject(response.toString());
            Object accessToken = json.get("access_token");
            map.put("access_token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No listener is passed, so this class never sees the outcome of thirdLogin.
        SdkPlatform.getInstance().thirdLogin(model.activity, map.toString(), "qquser", null);
    }

    @Override
    public void onError(UiError e) {
        model.hideLoading();
        SdkLog.error("code:" + e.errorCode + ", msg:"
                + e.errorMessage + ", detail:" + e.errorDetail);
        ToastUtils.show(model.activity, "调用QQ登录错误");
        ReportManager.getInstance().reportFailure("QQLoginFailed", "QQ登录错误", e.errorCode, e.errorMessage);

        // Code 100089 marks a QQ-side login failure; the QQ error code goes into thirdCode as a
        // string, so -1 becomes "-1".
        ErrorReport report = new ErrorReport();
        report.setModule("qq");
        report.setOrigin("server");
        report.setOwner("developer");
        report.setErrorCode("100089");
        report.setTitle("QQ 登录三方返回失败");
        report.setMessage("QQ 登录三方返回失败");
        report.setThirdPartyCode(e.errorCode + "");
        report.setDetail("失败详情：【code:" + e.errorCode + ", msg:"
                + e.errorMessage + ", detail:" + e.errorDetail + "】");
        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), report);
    }

    @Override
    public void onCancel() {
        // Cancelling only hides the loading indicator and logs, with no toast or report.
        model.hideLoading();
        SdkLog.error("onCancel");
    }

    @Override
    public void onWarning(int code) {

    }
}
