package com.elvano.android.framework.crypt;

/**
 * Base64 codec.
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Decodes standard Base64.
     *
     * @throws IllegalArgumentException when {@code str} is not Base64
     */
    public static byte[] decode(String str) {
        return java.util.Base64.getDecoder().decode(str);
    }
}
