package com.elvano.bcore.utils;

/**
 * String helpers of the bcore plugins.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** The object's text, or null for null (so callers can tell a missing value apart). */
    public static String toString(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
