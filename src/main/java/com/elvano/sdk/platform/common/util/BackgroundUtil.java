package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds the rounded panel backgrounds the screens draw in code.
 */
public class BackgroundUtil {

    private BackgroundUtil() {
    }

    /**
     * A rectangle filled with the given ARGB colour and 8dp rounded corners.
     */
    public static Drawable createRoundBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtil.dpToPx(context, 8));
        return drawable;
    }
}
