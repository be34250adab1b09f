/*
 * Interprets the reply to AccountApi.checkAccountExists. The HTTP layer's onSuccess casts the
 * entity to CheckAccountResponse and passes it to onCheckResponse. That method calls the parent's
 * onSuccess first and then handles four cases: no response, no callback, a successful response and
 * a server error. Failures are toasted, logged through EventLogger and reported to ReportManager
 * under CheckAccountExsitFailed.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.EventLogger;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.AccountStatus;
import com.elvano.sdk.platform.entity.CheckAccountResponse;

class CheckAccountCallback extends ProgressRequestCallback {
    final AccountApi accountApi;
    final Context context;
    /**
     * May be null. Without it, results are only written to the event log.
     */
    final SendCodeCallback callback;

    CheckAccountCallback(AccountApi accountApi, Context progressContext, String message, Context context, SendCodeCallback callback) {
        super(progressContext, message);
        this.accountApi = accountApi;
        this.context = context;
        this.callback = callback;
    }

    public void onCheckResponse(CheckAccountResponse checkAccountResponse) {
        // The parent's onSuccess runs before any branch, including when the response is null.
        super.onSuccess(checkAccountResponse);
        // On a null response the caller's callback is never invoked; the user only sees the toast.
        if (checkAccountResponse == null) {
            ToastUtils.show(this.context, "服务器返回数据异常");
            EventLogger.log(this.context, "YZSDK_GetCaptchaFailed", "获取验证码失败", 0, "网络请求异常，请稍后再试", 2);
            ReportManager.getInstance().reportFailure("CheckAccountExsitFailed", "检查账号是否存在失败", 0, "服务器返回数据异常");
        } else if (this.callback == null) {
            EventLogger.log(this.context, "YZSDK_GetCaptchaFailed", "获取验证码失败", checkAccountResponse.getStatus(), checkAccountResponse.getDesc(), 2);
        } else if (checkAccountResponse.isSuccess()) {
            AccountStatus accountStatus = checkAccountResponse.getAccountStatus();
            // The mobile is decrypted only when both the status and its mobile are present. A null
            // AccountStatus is still passed to onSuccess.
            if (!(accountStatus == null || accountStatus.getMobile() == null)) {
                accountStatus.setMobile(SdkUtils.decrypt(accountStatus.getMobile()));
            }
            this.callback.onSuccess(accountStatus);
        } else {
            ToastUtils.show(this.context, checkAccountResponse.getDesc());
            // The callback receives -1 rather than the server status; the real status goes only to
            // the event log and the report.
            this.callback.onFailure(-1, checkAccountResponse.getDesc());
            EventLogger.log(this.context, "YZSDK_GetCaptchaFailed", "获取验证码失败", checkAccountResponse.getStatus(), checkAccountResponse.getDesc(), 2);
            ReportManager.getInstance().reportFailure("CheckAccountExsitFailed", "检查账号是否存在失败", checkAccountResponse.getStatus(), checkAccountResponse.getDesc());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        if (this.callback != null) {
            // The callback receives the transport exception code. The failure report is sent even
            // when there is no callback.
            this.callback.onFailure(error.getExceptionCode(), msg);
        }
        ReportManager.getInstance().reportFailure("CheckAccountExsitFailed", "检查账号是否存在失败", error.getExceptionCode(), msg);
    }

    @Override
    public void onSuccess(Object entity) {
        // Any entity that is not a CheckAccountResponse ends here with a ClassCastException.
        onCheckResponse((CheckAccountResponse) entity);
    }
}
