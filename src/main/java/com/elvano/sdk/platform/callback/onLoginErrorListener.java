package com.elvano.sdk.platform.callback;

/**
 * Login error of a phone login form.
 */
public interface onLoginErrorListener {
    void onError(int code, String info);
}
