/*
 * Implements the account base calls against the SDK's server and its local state. The logged-in
 * account lives in ConfigManager. clearSession empties it, bindMobile needs it and updates it, and
 * getCurrentUsername reads it. Network calls go through AccountApi or SdkPlatform.request. On
 * success they show the server's desc as a toast; on failure they hand the code and message to
 * ReportManager instead of showing them.
 */
package com.elvano.sdk.platform.module.base;

import android.content.Context;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.account.AccountApi;
import com.elvano.sdk.platform.account.BindManager;
import com.elvano.sdk.platform.account.LoginStatusManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.Accounts;

/** The SDK's own implementation of the account base calls, through the account server. */
public class SdkBaseImpl implements SdkBaseInterface {

    @Override
    public void clearSession(Context context) {
        // Once the account is cleared, getCurrentUsername returns null and bindMobile stops with a
        // log-in toast until another login sets an account.
        ConfigManager.getInstance().setAccounts(null);
        LoginStatusManager.getInstance().setLoggedIn(false);
    }

    @Override
    public void sendCaptcha(Context context, String mobile) {
        AccountApi.getInstance().sendCaptcha(context, mobile, new SendCodeCallback<String>() {
            @Override
            public void onSuccess(String desc) {
                ToastUtils.show(context, desc);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only reported; the user sees a toast only on success, carrying the
                // server's text.
                ReportManager.getInstance().reportFailure("SendCaptchaFailed", "发送验证码失败", code, msg);
            }
        });
    }

    @Override
    public void bindMobile(Context context, String mobile, String captcha) {
        Accounts account = ConfigManager.getInstance().getAccounts();
        // With no logged-in account nothing is sent; the user is asked to log in first.
        if (account == null) {
            ToastUtils.show(context, "请先登录");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("token", account.getToken());
        // The phone number goes out encrypted by SdkUtils.encrypt, with encrypt_type 1 sent
        // alongside it, while the SMS code goes as typed.
        params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
        params.addBodyParameter("code", captcha);
        params.addBodyParameter("encrypt_type", "1");
        SdkPlatform.request(context, ApiUrls.getBindMobileUrl(), params, "正在绑定...", json -> {
            ToastUtils.show(context, json.optString("desc"));
            // On success the cached account keeps the plain number before BindManager is told of
            // the bind, so later reads of getMobile already see it.
            account.setMobile(mobile);
            BindManager.getInstance().onBound(context, mobile);
        }, (code, msg) -> ReportManager.getInstance().reportFailure("BindMobileFailed", "绑定手机号失败", code, msg));
    }

    @Override
    public String getCurrentUsername() {
        Accounts account = ConfigManager.getInstance().getAccounts();
        // Null when no account is cached, for example after clearSession.
        return account == null ? null : account.getUsername();
    }
}
