package com.elvano.sdk.platform.callback;

/**
 * Anti-addiction state of the logged-in account.
 */
public interface OnChildFCMResultListener {
    void onResult(int code, String msg);
}
