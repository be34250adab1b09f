package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * The SDK's one dp to pixel conversion, used by every screen built in code.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dp to whole pixels for the display of the given context, rounding to nearest.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Like dpToPx but follows the user's font scale, for spacing that grows with the text.
     */
    public static int scaledDpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
