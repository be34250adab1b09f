package com.elvano.bcore.module.social.util;

import android.content.Context;

/**
 * Size helpers for the social module's code-built views.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /** dp to whole pixels for the screen's density. */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
