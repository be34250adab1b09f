package com.elvano.sdk.platform.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The transport encoding of account fields: URL-safe Base64 without line breaks. */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The UTF-8 text of an encoded value; null when the value is null or not encoded. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
