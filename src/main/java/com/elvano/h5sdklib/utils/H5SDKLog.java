package com.elvano.h5sdklib.utils;

import android.util.Log;

/**
 * Log helper of the H5 container.
 */
public class H5SDKLog {
    private static final String TAG = "h5sdk";

    private H5SDKLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
