package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Window setup every SDK page shares.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Lets the page use the display-cutout area, as full-screen games do. */
    public static void attach(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
