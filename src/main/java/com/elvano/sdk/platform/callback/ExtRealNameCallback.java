package com.elvano.sdk.platform.callback;

/**
 * Result of a real-name verification the game submits itself.
 */
public interface ExtRealNameCallback {
    void onResult(boolean success, String realName, String idNumber, String msg);
}
