/*
 * Receives TapTap login results on behalf of SelectModelNew. onSuccess casts the result to
 * TapTapAccount and passes it to loginWithAccount. That method wraps the access token in a JSON
 * object and sends it to SdkPlatform.thirdLogin with the "tapuser" type and no listener. onCancel
 * shows a toast, records an error event with code -1 and sends an ErrorReport; onFail only logs.
 * Unlike the QQ listener, this one never dismisses a loading indicator.
 */
package com.elvano.sdk.platform.module.login;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;

import org.json.JSONObject;

class TapTapLoginCallback implements TapTapCallback {
    final SelectModelNew model;

    TapTapLoginCallback(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    /**
     * Requires a non-null account, because getAccessToken is called on it before any check.
     */
    public void loginWithAccount(TapTapAccount tapTapAccount) {
        SdkLog.debug("TapTap authorization succeed token=" + tapTapAccount.getAccessToken());
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the exception is only printed and thirdLogin still runs with whatever
            // the object holds.
            jsonObject.put("access_token", tapTapAccount.getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkPlatform.getInstance().thirdLogin(this.model.activity, jsonObject.toString(), "tapuser", null);
    }

    @Override
    public void onCancel() {
        SdkLog.debug("TapTap authorization failed. cause: onCancel");
        ToastUtils.show(this.model.activity, "调用TapTap登录错误");
        ReportManager.getInstance().reportFailure("TapTapLoginFailed", "TAPTAP登录错误", -1, "onCancel");
        ErrorReport errorReport = new ErrorReport();
        errorReport.setModule("taptap");
        errorReport.setOrigin("server");
        errorReport.setOwner("developer");
        errorReport.setErrorCode("100091");
        errorReport.setTitle("TapTap登录三方返回失败");
        errorReport.setMessage("TapTap登录三方返回失败");
        // Cancel supplies no third-party code, so an empty string is reported.
        errorReport.setThirdPartyCode("");
        errorReport.setDetail("失败详情：【TapTap authorization onCancel】");
        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), errorReport);
    }

    @Override
    public void onFail(TapTapException tapTapException) {
        SdkLog.debug("TapTap authorization cancelled");
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a TapTapAccount.
        loginWithAccount((TapTapAccount) result);
    }
}
