package com.elvano.h5sdklib.imagepicker;

import android.content.Context;

/**
 * Size helpers of the H5 container.
 */
public class Util {

    private Util() {
    }

    /** Converts dp to pixels for the screen's density. */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
