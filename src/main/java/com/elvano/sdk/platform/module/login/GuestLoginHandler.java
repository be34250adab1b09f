package com.elvano.sdk.platform.module.login;

import android.content.Context;

import com.elvano.sdk.platform.account.LoginManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.Session;

/**
 * Hears one guest login (SdkPlatform installs it as LoginManager's callback for it) and hands the
 * result on to callback as a guest login: from a login page through AccountLoginCallback (with the
 * login statistics), from the game's guestLogin/fastLogin through GuestLoginCallback. A failure
 * leaves no account logged in. Afterwards LoginManager answers callback again.
 */
public class GuestLoginHandler implements AccountCallback {
    final AccountCallback callback;
    final Context context;
    final LoginData loginData = new LoginData();
    private final boolean fromPage;

    /** The account the login concerns: the one logged in when it started, then the guest account. */
    static final class LoginData {
        Accounts account;
    }

    public GuestLoginHandler(Context context, AccountCallback callback, boolean fromPage) {
        this.context = context;
        this.callback = callback;
        this.fromPage = fromPage;
        loginData.account = ConfigManager.getInstance().getAccounts();
    }

    @Override
    public void onLoginSuccess(AuthInfo authInfo) {
        LoginManager.getInstance().setAccountCallback(callback);
        loginData.account = ConfigManager.getInstance().getAccounts();
        Session session = new Session(authInfo.getToken(), authInfo.getUuid(), authInfo.getLoginTs());
        if (fromPage) {
            new AccountLoginCallback(this, session).onLoginSuccess(authInfo);
        } else {
            new GuestLoginCallback(this, session).onLoginSuccess(authInfo);
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        LoginManager.getInstance().setAccountCallback(callback);
        if (fromPage) {
            new AccountLoginCallback(this, null).onLoginFailed(code, msg);
        } else {
            new GuestLoginCallback(this, null).onLoginFailed(code, msg);
        }
    }

    @Override
    public void onLogoutSuccess() {
    }
}
