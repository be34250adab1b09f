package com.elvano.sdk.platform.callback;

/**
 * Click carrying a string (a login command, "true" for a consent tap, a response body...). The
 * login-type dialog also reports confirm (a click with the login type), cancel and switch (nothing by default).
 */
public interface SingleDataClickListener {
    void onClick(String data);

    /** The user agreed to the agreements before the login type: the same as a click carrying it. */
    default void onLoginTypeConfirm(String loginType) {
        onClick(loginType);
    }

    default void onLoginTypeCancel() {
    }

    default void onSwitchAccount() {
    }
}
