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
        // android.util.Base64 skips characters outside the alphabet; here they make str not Base64.
        if (!str.matches("[A-Za-z0-9+/]*={0,2}")) {
            throw new IllegalArgumentException("not Base64: " + str);
        }
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
