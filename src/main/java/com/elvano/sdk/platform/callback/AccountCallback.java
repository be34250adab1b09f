package com.elvano.sdk.platform.callback;

/**
 * Login result the game receives.
 */
public interface AccountCallback {
    void onLoginSuccess(AuthInfo authInfo);

    void onLoginFailed(int code, String msg);

    void onLogoutSuccess();
}
