/*
 * Receives the TapTap login result for the more-login-modes page. On success it wraps the
 * account's access token in JSON and passes it to SdkPlatform.thirdLogin as type "tapuser".
 * onCancel shows a toast and files a login failure report plus a detailed ErrorReport, while
 * onFail only logs.
 */
package com.elvano.sdk.platform.module.login;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.account.SdkPlatform;

import org.json.JSONObject;

/**
 * TapTap 登录回调
 */
class TapTapLoginCallback2 implements TapTapCallback {
    final LoginModeMoreModel model;

    TapTapLoginCallback2(LoginModeMoreModel model) {
        this.model = model;
    }

    public void loginWithAccount(TapTapAccount tapTapAccount) {
        SdkLog.debug("TapTap authorization succeed");

        // If put throws, the exception is printed and an empty JSON object is still sent to
        // thirdLogin.
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", tapTapAccount.getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkPlatform.getInstance().thirdLogin(model.activity, data.toString(), "tapuser", null);
    }

    @Override
    public void onCancel() {
        SdkLog.debug("TapTap authorization failed. cause: onCancel");
        ToastUtils.show(model.activity, "调用TapTap登录错误");
        // A code of -1 is used because the cancel callback supplies no error code.
        ReportManager.getInstance().reportFailure("TapTapLoginFailed", "TAPTAP登录错误", -1, "onCancel");

        ErrorReport report = new ErrorReport();
        report.setModule("taptap");
        report.setOrigin("server");
        report.setOwner("developer");
        report.setErrorCode("100091");
        report.setTitle("TapTap登录三方返回失败");
        report.setMessage("TapTap登录三方返回失败");
        report.setThirdPartyCode("");
        report.setDetail("失败详情：【TapTap authorization onCancel】");
        // The report is sent with the application context from ConfigManager, not the login
        // activity.
        EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), report);
    }

    @Override
    public void onFail(TapTapException e) {
        SdkLog.debug("TapTap authorization cancelled");
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast to TapTapAccount, so a successful result is expected to carry that
        // type.
        loginWithAccount((TapTapAccount) data);
    }
}
