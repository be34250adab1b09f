package com.elvano.sdk.platform.common.constant;

/**
 * Error codes the SDK itself hands to the game's callbacks.
 */
public final class ErrorCode {
    /** The face verification did not pass (or could not run). */
    public static final int FACE_VERIFY_FAILED = 1005;

    private ErrorCode() {
    }
}
