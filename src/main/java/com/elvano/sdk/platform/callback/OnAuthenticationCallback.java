package com.elvano.sdk.platform.callback;

/**
 * Payment authentication result: code 0 means the account may pay, otherwise msg tells why not.
 */
public interface OnAuthenticationCallback {
    void onResult(int code, String msg);
}
