package com.elvano.android.framework.exception;

/** A failed HTTP request; the code is the HTTP status, or 0 when no answer came. */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
