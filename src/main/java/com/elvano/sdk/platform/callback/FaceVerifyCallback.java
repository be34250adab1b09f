package com.elvano.sdk.platform.callback;

/**
 * Result of the face verification.
 */
public interface FaceVerifyCallback {
    void onResult(boolean success, String msg);
}
