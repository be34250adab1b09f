package com.elvano.h5sdklib.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Small device helpers of the H5 container.
 */
public class OtherUtils {

    private OtherUtils() {
    }

    /** True when the screen is in landscape. */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
