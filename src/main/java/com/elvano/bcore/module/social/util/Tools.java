package com.elvano.bcore.module.social.util;

import android.app.Activity;
import android.os.Build;

import java.util.Arrays;

/**
 * Helpers of the social module.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * True when the system will still show its request dialog for the permission (denied once,
     * not "don't ask again"); false when only the app settings can grant it.
     */
    public static boolean checkShow(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Message ids from a list such as "1,2,3" or "[1, 2, 3]"; null or empty gives none. */
    public static long[] getLongMessageID(String ids) {
        if (ids == null) {
            return new long[0];
        }
        String[] parts = ids.replaceAll("[\\[\\]\"\\s]", "").split(",");
        long[] result = new long[parts.length];
        int n = 0;
        for (String part : parts) {
            if (!part.isEmpty()) {
                result[n++] = Long.parseLong(part);
            }
        }
        return Arrays.copyOf(result, n);
    }
}
