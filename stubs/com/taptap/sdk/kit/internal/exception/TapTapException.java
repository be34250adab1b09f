// Stand-in for the TapTap SDK's error type (no registry serves the TapTap SDK).
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public final int code;

    public TapTapException(int code, String message) {
        super(message);
        this.code = code;
    }
}
