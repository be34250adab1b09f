package com.elvano.sdk.platform.module.base;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.account.BindManager;
import com.elvano.sdk.platform.account.LoginStatusManager;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.Accounts;

import org.json.JSONObject;

/** The SDK's own implementation of the account base calls, through the account server. */
public class SdkBaseImpl implements SdkBaseInterface {

    @Override
    public void clearSession(Context context) {
        ConfigManager.getInstance().setAccounts(null);
        LoginStatusManager.getInstance().setLoggedIn(false);
    }

    @Override
    public void sendCaptcha(Context context, String mobile) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
        params.addBodyParameter("encrypt_type", "1");
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getSendCaptchaUrl(), params,
                new ToastCallback(context, "正在发送验证码...", "SendCaptchaFailed", "发送验证码失败"));
    }

    @Override
    public void bindMobile(Context context, String mobile, String captcha) {
        Accounts account = ConfigManager.getInstance().getAccounts();
        if (account == null) {
            ToastUtils.show(context, "请先登录");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", account.getUuid());
        params.addBodyParameter("token", account.getToken());
        params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
        params.addBodyParameter("code", captcha);
        params.addBodyParameter("encrypt_type", "1");
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getBindMobileUrl(), params,
                new ToastCallback(context, "正在绑定...", "BindMobileFailed", "绑定手机号失败") {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (((JSONObject) o).optInt("status", -1) == 0) {
                            account.setMobile(mobile);
                            BindManager.getInstance().onBound(context, mobile);
                        }
                    }
                });
    }

    @Override
    public String getCurrentUsername() {
        Accounts account = ConfigManager.getInstance().getAccounts();
        return account == null ? null : account.getUsername();
    }

    /** Shows the server's answer as a toast and reports failures. */
    private static class ToastCallback extends ProgressRequestCallback {
        private final Context context;
        private final String event;
        private final String label;

        ToastCallback(Context context, String message, String event, String label) {
            super(context, message);
            this.context = context;
            this.event = event;
            this.label = label;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            JSONObject json = (JSONObject) o;
            ToastUtils.show(context, json.optString("desc"));
            if (json.optInt("status", -1) != 0) {
                ReportManager.getInstance().reportFailure(event, label, json.optInt("status", -1), json.optString("desc"));
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            ReportManager.getInstance().reportFailure(event, label, error.getExceptionCode(), msg);
        }
    }
}
