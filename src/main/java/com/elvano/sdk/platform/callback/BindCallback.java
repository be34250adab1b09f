package com.elvano.sdk.platform.callback;

/**
 * Phone-binding state of the logged-in account (check or bind).
 */
public interface BindCallback {
    void onResult(boolean bound, String msg);
}
