/*
 * Relays the result of a guest login for GuestLoginHandler, which it holds directly, and adds
 * tiered statistics logging. Success rebuilds a guest AuthInfo from the stored Session, hands it
 * to the handler's callback, logs three levels of success statistics and records a tracking event.
 * Failure first clears the saved accounts, the platform login state for the handler's account and
 * the global logged-in flag. It then logs failure statistics that include the error message and
 * forwards the code and message.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.LoginStatusManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.entity.Session;

class AccountLoginCallback implements AccountCallback {
    final GuestLoginHandler owner;
    final Session session;

    AccountLoginCallback(GuestLoginHandler handler, Session session) {
        this.owner = handler;
        this.session = session;
    }

    @Override
    public void onLoginSuccess(AuthInfo authInfo) {
        if (this.owner.callback != null) {
            // Token, uuid and login time come from the Session captured when this callback was
            // created, not from the authInfo argument.
            AuthInfo guestInfo = new AuthInfo(this.session.getToken(), this.session.getUuid(), this.session.getLoginTs());
            guestInfo.setGuest(true);
            this.owner.callback.onLoginSuccess(guestInfo);
            StatisticsManager.getInstance().record("LoginSuccess", "登录成功", "3");
            StatisticsManager.getInstance().record("NormalLoginSuccess", "普通登录成功", "3.2");
            StatisticsManager.getInstance().record("GuestSuccess", "游客登录成功", "3.2.1");
            EventTracker.trackEvent(this.owner.context, "登录成功", "loginsuccess");
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // The reset is unconditional and comes before the callback check, so a missing callback
        // still leaves the SDK logged out.
        ConfigManager.getInstance().setAccounts(null);
        SdkPlatform.getInstance().setLoginState(this.owner.loginData.account, false);
        LoginStatusManager.getInstance().setLoggedIn(false);
        if (this.owner.callback != null) {
            StatisticsManager.getInstance().record("LoginFailed", "登录失败", "4");
            StatisticsManager.getInstance().record("NormalLoginFailed", "普通登录失败", "4.2");
            // The raw failure message is appended to the detail prefix; for example, msg "timeout"
            // yields the prefix followed by "timeout".
            StatisticsManager.getInstance().record("GuestLoginFailed", "游客登录失败", "4.2.1", "游客登录失败:" + msg);
            this.owner.callback.onLoginFailed(code, msg);
        }
    }

    @Override
    public void onLogoutSuccess() {
    }
}
