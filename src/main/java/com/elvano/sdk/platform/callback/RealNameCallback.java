package com.elvano.sdk.platform.callback;

/**
 * Real-name state of the logged-in account.
 */
public interface RealNameCallback {
    void onResult(boolean realName, String msg);
}
