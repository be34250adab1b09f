package com.elvano.sdk.platform.callback;

/**
 * Click carrying a string (a login command, "true" for a consent tap, a response body...). The
 * login-type dialog also reports confirm/cancel/switch; those default to nothing.
 */
public interface SingleDataClickListener {
    void onClick(String data);

    default void onLoginTypeConfirm(String loginType) {
    }

    default void onLoginTypeCancel() {
    }

    default void onSwitchAccount() {
    }
}
