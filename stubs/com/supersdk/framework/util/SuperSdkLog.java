// Stand-in for the SuperSDK host framework's log helper: writes through android.util.Log.
package com.supersdk.framework.util;

import android.util.Log;

public final class SuperSdkLog {

    private SuperSdkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
