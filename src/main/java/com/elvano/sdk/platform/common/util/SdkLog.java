package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log (android.util.Log, tag "YZSDK"). Debug lines are written until init finds a
 * release (non-debuggable) host app.
 */
public final class SdkLog {
    private static final String TAG = "YZSDK";
    private static volatile boolean debugEnabled = true;

    private SdkLog() {
    }

    /** Turns debug lines off for a non-debuggable host app. */
    public static void init(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
