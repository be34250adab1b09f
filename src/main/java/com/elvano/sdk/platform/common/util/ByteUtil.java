package com.elvano.sdk.platform.common.util;

/**
 * Byte form of the hex strings scanned QR codes carry.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The bytes of a hex string ("e4bda0" -> 3 bytes); null when it is not hex of even length. */
    public static byte[] toBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }
}
