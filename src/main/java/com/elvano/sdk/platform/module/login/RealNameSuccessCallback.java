/*
 * Runs after a successful real-name check. It resets the platform login mode, closes the real-name
 * page, records statistics, reports the auth status, clears that status, and notifies the session
 * manager.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;

class RealNameSuccessCallback implements SdkPlatform.LoginCallback {
    final RealNameSubmitListener submitListener;

    RealNameSuccessCallback(RealNameSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess() {
        // Sets loginMode to 0 before the page closes and the session is notified.
        SdkPlatform.getInstance().loginMode = 0;
        submitListener.model.activity.finish();
        StatisticsManager.getInstance().record("identitysuccess", "完成实名认证 ", "3.7");
        StatisticsManager.getInstance().record("AuthenticationSuccess", "实名认证成功", "10.7.2");
        // authStatus is read here before it is cleared on the next line, so the event carries the
        // status from before the reset.
        EventTracker.trackAuth(submitListener.model.activity, SdkPlatform.getInstance().authStatus, "身份认证成功", "identitysuccess");
        SdkPlatform.getInstance().authStatus = 0;
        // The session manager is notified last, after the status flags are reset.
        SessionManager.getInstance().onRealNameSuccess();
    }
}
