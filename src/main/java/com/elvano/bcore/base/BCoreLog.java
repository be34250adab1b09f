package com.elvano.bcore.base;

import android.util.Log;

/**
 * Log helper of the bcore plugins (social module, play-time plugin).
 */
public class BCoreLog {
    private static final String TAG = "BCore";

    private BCoreLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
