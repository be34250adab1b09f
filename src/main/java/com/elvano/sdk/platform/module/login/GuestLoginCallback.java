/*
 * Relays the result of a guest login, reached through GuestLoginHandler, to the game's
 * account callback. On success it ignores the incoming AuthInfo and builds a fresh one from the
 * Session captured at construction, marks it as a guest, forwards it and records a tracking event.
 * On failure it clears the saved accounts, the platform login state and the global logged-in flag
 * before forwarding the code and message.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.LoginStatusManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.entity.Session;

class GuestLoginCallback implements AccountCallback {
    final GuestLoginHandler owner;
    final Session session;

    GuestLoginCallback(GuestLoginHandler handler, Session session) {
        this.owner = handler;
        this.session = session;
    }

    @Override
    public void onLoginSuccess(AuthInfo authInfo) {
        // With no callback registered, nothing is forwarded and no success event is tracked.
        if (this.owner.callback != null) {
            AuthInfo guestInfo = new AuthInfo(this.session.getToken(), this.session.getUuid(), this.session.getLoginTs());
            guestInfo.setGuest(true);
            this.owner.callback.onLoginSuccess(guestInfo);
            EventTracker.trackEvent(this.owner.context, "登录成功", "loginsuccess");
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // The reset runs before the callback check, so the SDK is left logged out even when no
        // callback is set.
        ConfigManager.getInstance().setAccounts(null);
        SdkPlatform.getInstance().setLoginState(this.owner.loginData.account, false);
        LoginStatusManager.getInstance().setLoggedIn(false);
        if (this.owner.callback != null) {
            this.owner.callback.onLoginFailed(code, msg);
        }
    }

    @Override
    public void onLogoutSuccess() {
    }
}
