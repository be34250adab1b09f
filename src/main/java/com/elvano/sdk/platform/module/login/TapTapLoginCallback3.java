/*
 * Handles the TapTap login result for a MobLoginModel. On success, the returned account's access
 * token is wrapped in a JSON object and passed to SdkPlatform.thirdLogin as a "tapuser" login.
 * onCancel shows a toast, records a failure and sends an ErrorReport, while onFail only logs. No
 * callback here hides a loading indicator.
 */
package com.elvano.sdk.platform.module.login;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;

import org.json.JSONObject;

/**
 * taptap登录回调
 */
class TapTapLoginCallback3 implements TapTapCallback {

    final MobLoginModel model;

    TapTapLoginCallback3(MobLoginModel model) {
        this.model = model;
    }

    /**
     * Sends only the access token; if reading it throws, the caught exception leaves the map empty
     * and "{}" is sent.
     */
    public void handleAccount(final TapTapAccount account) {
        SdkLog.debug("TapTap authorization succeed");
        JSONObject map = new JSONObject();
        try {
            map.put("access_token", account.getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No listener is passed, so the outcome of thirdLogin is handled elsewhere.
        SdkPlatform.getInstance().thirdLogin(model.activity, map.toString(), "tapuser", null);
    }

    @Override
    public void onCancel() {
        SdkLog.debug("TapTap authorization failed. cause: onCancel");
        ToastUtils.show(model.activity, "调用TapTap登录错误");
        // TapTap gives no code on cancel, so -1 and "onCancel" are passed as the code and message.
        ReportManager.getInstance().reportFailure("TapTapLoginFailed", "TAPTAP登录错误", -1, "onCancel");

        ErrorReport errorReport = new ErrorReport();
        errorReport.setModule("taptap");
        errorReport.setOrigin("server");
        errorReport.setOwner("developer");
        // Code 100091 marks a TapTap-side failure; thirdCode is empty because there is no
        // third-party code.
        errorReport.setErrorCode("100091");
        errorReport.setTitle("TapTap登录三方返回失败");
        errorReport.setMessage("TapTap登录三方返回失败");
        errorReport.setThirdPartyCode("");
        errorReport.setDetail("失败详情：【TapTap authorization onCancel】");

        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), errorReport);
    }

    @Override
    public void onFail(TapTapException exception) {
        SdkLog.debug("TapTap authorization cancelled");
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not a TapTapAccount.
        handleAccount((TapTapAccount) result);
    }
}
