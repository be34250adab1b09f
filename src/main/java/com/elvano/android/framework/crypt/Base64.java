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
     * @throws IllegalArgumentException when {@code encoded} is not Base64
     */
    public static byte[] decode(String encoded) {
        // android.util.Base64 skips characters outside the alphabet; here they make it not Base64.
        if (!encoded.matches("[A-Za-z0-9+/]*={0,2}")) {
            throw new IllegalArgumentException("not Base64: " + encoded);
        }
        return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
    }
}
