/*
 * Handles the reply to AccountApi.registerMobile. onSuccess casts the entity to RegistResponse and
 * passes it to onRegisterResponse, which calls the parent's onSuccess first. A null reply or a
 * server error is toasted, recorded as MobileRegisterFailed with step "7.1" and reported. A
 * successful reply with a complete user records two success events, recovers the plain username
 * when it was sent encrypted, and logs in through LoginManager with the returned password.
 * Transport errors go to onFailure, which reports and records them with the exception code.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.util.EncodeUtils;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.module.regist.RegistResponse;

class RegisterCallback extends ProgressRequestCallback {
    final AccountApi accountApi;
    final Context context;

    RegisterCallback(AccountApi accountApi, Context progressContext, String message, Context context) {
        super(progressContext, message);
        this.accountApi = accountApi;
        this.context = context;
    }

    public void onRegisterResponse(RegistResponse registResponse) {
        super.onSuccess(registResponse);
        if (registResponse == null) {
            ToastUtils.show(this.context, "服务器返回数据异常");
            StatisticsManager.getInstance().record("MobileRegisterFailed", "手机号账号注册失败", "7.1", "response = null");
            ReportManager.getInstance().reportFailure("MobileRegisterFailed", "手机号注册失败", 0, "服务器返回数据异常");
        } else if (registResponse.isSuccess()) {
            // A success reply with no user, username or password is only toasted. Nothing is
            // recorded, reported or logged in.
            if (registResponse.getUser() == null || registResponse.getUser().getUsername() == null || registResponse.getUser().getPassword() == null) {
                ToastUtils.show(this.context, "注册失败，请重新尝试");
                return;
            }
            // The success events are recorded before the login starts, so they count even if the
            // login fails later.
            StatisticsManager.getInstance().record("RegistrationSuccess", "注册成功", "6");
            StatisticsManager.getInstance().record("MobileRegisterSuccess", "手机号账号注册成功", "6.1");
            String username = registResponse.getUser().getUsername();
            // encrypt_type 1 means the returned username is encrypted
            if (registResponse.getUser().getEncrypt_type() == 1) {
                // The username is first decoded with EncodeUtils and then decrypted.
                String decrypted = SdkUtils.decrypt(EncodeUtils.decode(username));
                // When decryption yields an empty result, the username returned by the server is
                // used as it is.
                if (!TextUtils.isEmpty(decrypted)) {
                    username = decrypted;
                }
            }
            // The account type 2 passed here is the same value the account migration gives
            // non-guest accounts.
            LoginManager.getInstance().login(this.context, username, registResponse.getUser().getPassword(), "", "", true, 2, null);
        } else {
            ToastUtils.show(this.context, registResponse.getDesc());
            StatisticsManager.getInstance().record("MobileRegisterFailed", "手机号账号注册失败", "7.1", "errorCode = " + registResponse.getStatus() + ", errorMsg = " + registResponse.getDesc());
            ReportManager.getInstance().reportFailure("MobileRegisterFailed", "手机号注册失败", registResponse.getStatus(), registResponse.getDesc());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // Transport failures are both reported and recorded with the exception code and message;
        // nothing is toasted here.
        ReportManager.getInstance().reportFailure("MobileRegisterFailed", "手机号注册失败", error.getExceptionCode(), msg);
        StatisticsManager.getInstance().record("MobileRegisterFailed", "手机号账号注册失败", "7.1", "errorCode = " + error.getExceptionCode() + ", errorMsg = " + msg);
    }

    @Override
    public void onSuccess(Object entity) {
        // Any entity that is not a RegistResponse ends here with a ClassCastException.
        onRegisterResponse((RegistResponse) entity);
    }
}
