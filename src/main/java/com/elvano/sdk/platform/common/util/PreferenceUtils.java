/*
 * Reads and clears one private preferences file named NAME; a missing key reads as null for
 * strings and 0 for ints.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file. */
public final class PreferenceUtils {
    /** Name of the preferences file. */
    public static final String NAME = "yzsdk";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** Removes every stored value. */
    public static void clear(Context context) {
        // apply writes in the background; only this file is cleared, not the "collect_sp_name"
        // file that holds the fingerprint.
        prefs(context).edit().clear().apply();
    }
}
