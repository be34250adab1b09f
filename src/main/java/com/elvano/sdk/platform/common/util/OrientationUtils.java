package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen orientation of the SDK pages, and the date format of server times shown on them.
 */
public final class OrientationUtils {
    private OrientationUtils() {
    }

    /** Applies an ActivityInfo orientation (0 landscape, 1 portrait, -1 unspecified). */
    public static void setOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /** Server time in seconds (or milliseconds) as "yyyy-MM-dd HH:mm"; other text stays as it is. */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        long value = Long.parseLong(time);
        long millis = value < 100000000000L ? value * 1000 : value;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
