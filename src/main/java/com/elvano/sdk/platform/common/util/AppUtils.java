package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Facts about the host app.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The host app's label as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
