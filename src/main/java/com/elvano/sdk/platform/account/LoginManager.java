package com.elvano.sdk.platform.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.callback.onLoginErrorListener;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.AccountCache;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.Accounts;

import org.json.JSONObject;

/**
 * Logs an account in on the account server. On success the account becomes
 * {@code ConfigManager.getAccounts()}, is stored on the device when asked, the SDK is marked
 * logged in and the game's AccountCallback (see {@link #setAccountCallback}) gets the AuthInfo.
 */
public final class LoginManager {
    /** The login's answer while the server is busy: the login waits data.wait seconds in the queue. */
    static final int QUEUE_STATUS = 1013;
    private static LoginManager instance;
    private AccountCallback accountCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The game's login callback, set when the game asks to log in. */
    public void setAccountCallback(AccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    /**
     * @param mobile        with {@code mobileCodeKey}: a phone whose SMS code was verified; sent when non-empty
     * @param saveAccount   keep the account (with its password) in the device's account list
     * @param type          login type stored with the account (2 account, 6 guest, ...)
     * @param errorListener told of a failed login, may be null
     */
    public void login(Context context, String username, String password, String mobile, String mobileCodeKey,
                      boolean saveAccount, int type, onLoginErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", SdkUtils.encrypt(username));
        params.addBodyParameter("password", password);
        params.addBodyParameter("type", String.valueOf(type));
        if (!TextUtils.isEmpty(mobile)) {
            params.addBodyParameter("mobile", SdkUtils.encrypt(mobile));
            params.addBodyParameter("mobile_code_key", mobileCodeKey);
        }
        params.addBodyParameter("encrypt_type", "1");
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getLoginUrl(), params,
                new LoginCallback(context, username, password, saveAccount, type, errorListener));
    }

    private final class LoginCallback extends ProgressRequestCallback {
        private final Context context;
        private final String username;
        private final String password;
        private final boolean saveAccount;
        private final int type;
        private final onLoginErrorListener errorListener;

        LoginCallback(Context context, String username, String password, boolean saveAccount, int type, onLoginErrorListener errorListener) {
            super(context, "正在登录...");
            this.context = context;
            this.username = username;
            this.password = password;
            this.saveAccount = saveAccount;
            this.type = type;
            this.errorListener = errorListener;
        }

        @Override
        public void onSuccess(Object entity) {
            super.onSuccess(entity);
            JSONObject json = (JSONObject) entity;
            JSONObject data = json.optJSONObject("data");
            if (json.optInt("status", -1) == QUEUE_STATUS && data != null) {
                // the server is busy: the login waits in the queue page
                Bundle wait = new Bundle();
                wait.putInt("wait", data.optInt("wait"));
                PageNavigator.getInstance().navigate(context, wait, "com.elvano.sdk.platform.module.login.QueueModel", true);
                return;
            }
            if (json.optInt("status", -1) != 0 || data == null) {
                ToastUtils.show(context, json.optString("desc", "登录失败"));
                fail(json.optInt("status", -1), json.optString("desc", "登录失败"));
                return;
            }
            Accounts account = AccountCache.getInstance().find(username);
            if (account == null) {
                account = new Accounts();
            }
            account.setUsername(username);
            account.setPassword(saveAccount ? password : null);
            account.setUuid(data.optString("uuid"));
            account.setToken(data.optString("token"));
            account.setSessionId(data.optString("session_id"));
            account.setSessionKey(data.optString("session_key"));
            account.setLoginTime(System.currentTimeMillis());
            account.setType(type);
            account.setGuest(type == 6);
            Object coolingOff = data.remove("cooling_off");
            if (coolingOff != null) {
                // the account is in its deletion cooling-off period: the user decides first; continuing runs this answer again
                SdkPlatform.getInstance().showAccountDelete(context, account, coolingOff.toString(), () -> onSuccess(entity));
                return;
            }
            ConfigManager.getInstance().setAccounts(account);
            LoginStatusManager.getInstance().setLoggedIn(true);
            if (saveAccount) {
                AccountCache.getInstance().save(context, account);
            }
            if (accountCallback != null) {
                AuthInfo authInfo = new AuthInfo(account.getToken(), account.getUuid(), data.optLong("login_ts"));
                authInfo.setGuest(account.isGuest());
                accountCallback.onLoginSuccess(authInfo);
            }
            if (data.optInt("face_verify") == 1) {
                SdkPlatform.getInstance().requireFaceVerify();
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            super.onFailure(error, msg);
            fail(error.getExceptionCode(), msg);
        }

        private void fail(int code, String msg) {
            ReportManager.getInstance().reportFailure("LoginFailed", "登录失败", code, msg);
            if (errorListener != null) {
                errorListener.onError(code, msg);
            }
            if (accountCallback != null) {
                accountCallback.onLoginFailed(code, msg);
            }
        }
    }
}
