package com.elvano.android.framework.exception;

/** A failure of the local database mapper. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
