package com.elvano.sdk.platform.callback;

/**
 * Payment result: code 0 is success.
 */
public interface PayCallback {
    void payResult(int code, String msg, String orderId);
}
