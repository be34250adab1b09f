/*
 * Serves as the entry point for account operations. Session, captcha-by-interface, binding and
 * username calls are passed to the SdkBaseInterface taken from SdkManager. The other calls build
 * POST parameters themselves: the phone or username is encrypted and flagged with encrypt_type
 * "1", and the common SDK parameters are added. The account check and mobile registration go
 * through HttpHelper, with a callback class that shows progress and interprets the reply. Sending
 * an SMS code and verifying it go through SdkPlatform.request, with lambdas that adapt the JSON
 * reply for a SendCodeCallback.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EncodeUtils;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.AccountStatus;
import com.elvano.sdk.platform.entity.MobileCodeKey;
import com.elvano.sdk.platform.module.base.SdkBaseInterface;

public final class AccountApi {
    /**
     * Shared by every delegating method and filled lazily in getInstance. While SdkManager still
     * returns null, each later getInstance call asks again.
     */
    private static SdkBaseInterface sdkInterface;
    private static AccountApi instance;

    private AccountApi() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and fetch the interface
     * only once.
     */
    public static synchronized AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        if (sdkInterface == null) {
            sdkInterface = SdkManager.getInstance().getSdkBaseInterface();
        }
        return instance;
    }

    public void clearSession(Context context) {
        sdkInterface.clearSession(context);
    }

    public void sendCaptcha(Context context, String mobile) {
        sdkInterface.sendCaptcha(context, mobile);
    }

    /**
     * The username is encrypted with SdkUtils.encrypt, and channel_id is sent only when the game
     * config has a non-empty channel. CheckAccountCallback receives the reply, decrypts any mobile
     * in the returned AccountStatus and hands the status to the callback.
     */
    public void checkAccountExists(Context context, String userName, SendCodeCallback<AccountStatus> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("username", SdkUtils.encrypt(userName));
        requestParams.addBodyParameter("encrypt_type", "1");
        String yzChannelId = ConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(yzChannelId)) {
            requestParams.addBodyParameter("channel_id", yzChannelId);
        }
        SdkUtils.addCommonParams(requestParams);
        // The same context is passed twice: once for the progress display and once for the toasts
        // and event logs in the callback.
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getCheckAccountUrl(), requestParams, new CheckAccountCallback(this, context, "正在检测账号...", context, callback));
    }

    public void bindMobile(Context context, String mobile, String captcha) {
        sdkInterface.bindMobile(context, mobile, captcha);
    }

    public String getCurrentUsername() {
        return sdkInterface.getCurrentUsername();
    }

    /**
     * The phone number is sent as EncodeUtils.encode of its raw bytes rather than
     * SdkUtils.encrypt, with type "10". mobileCodeKey is the key a successful verifyCode yields.
     * On success, RegisterCallback logs the new account in.
     */
    public void registerMobile(final Context context, String mobile, String mobileCodeKey) {
        RequestParams param = new RequestParams();
        param.addBodyParameter("username", EncodeUtils.encode(mobile.getBytes()));
        // The OS description is URI-encoded before it is added, so its spaces and symbols travel
        // as escapes.
        param.addBodyParameter("os", Uri.encode(SdkUtils.getOsInfo()));
        param.addBodyParameter("type", "10");
        param.addBodyParameter("mobile_code_key", mobileCodeKey);
        param.addBodyParameter("device_id", SdkUtils.getDeviceId(context));
        param.addBodyParameter("device_info", ReportManager.getInstance().getDeviceInfo(context));
        param.addBodyParameter("op_id", ConfigManager.getInstance().getGameConfig().getOpId());
        param.addBodyParameter("encrypt_type", "1");
        String yzChannelId = ConfigManager.getInstance().getGameConfig().getChannel();
        if (!TextUtils.isEmpty(yzChannelId)) {
            param.addBodyParameter("channel_id", yzChannelId);
        }
        SdkUtils.addCommonParams(param);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getMobileRegisterUrl(), param, new RegisterCallback(this, context, "正在注册...", context));
    }

    /** Sends an SMS code to the phone; the callback gets the server's message, or the failure (toasted). */
    public void sendCaptcha(Context context, String mobile, final SendCodeCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
        params.addBodyParameter("encrypt_type", "1");
        SdkPlatform.request(context, ApiUrls.getSendCaptchaUrl(), params, "正在发送验证码...",
                json -> callback.onSuccess(json.optString("desc")), callback::onFailure);
    }

    /** Checks the SMS code of the phone; the callback gets the key proving it (mobile_code_key), or the failure (toasted). */
    public void verifyCode(Context context, String mobile, String code, final SendCodeCallback<MobileCodeKey> callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
        params.addBodyParameter("code", code);
        params.addBodyParameter("encrypt_type", "1");
        // The mobile_code_key inside the reply's data object becomes the MobileCodeKey the
        // callback receives; registerMobile sends that key as mobile_code_key.
        SdkPlatform.request(context, ApiUrls.getVerifyCodeUrl(), params, "正在验证...",
                json -> callback.onSuccess(new MobileCodeKey(json.optJSONObject("data").optString("mobile_code_key"))), callback::onFailure);
    }
}
