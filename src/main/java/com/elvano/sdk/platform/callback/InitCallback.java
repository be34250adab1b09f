package com.elvano.sdk.platform.callback;

/**
 * Answer to SdkManager.init once the start-up config request has finished.
 */
public interface InitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
