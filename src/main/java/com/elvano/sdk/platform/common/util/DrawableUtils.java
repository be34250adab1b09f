package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Looks up the SDK's images by name and builds the state drawables and colours of its controls.
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * The drawable resource with the given name in the host package, or null when there is none.
     */
    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            SdkLog.error("drawable not found: " + name);
            return null;
        }
        return context.getResources().getDrawable(id, null);
    }

    /**
     * Shows pressed while the control is pressed and normal otherwise.
     */
    public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    /**
     * A check box image from two asset files scaled to width x height pixels: checked shows the
     * second, anything else the first.
     */
    public static Drawable createStateDrawable(Context context, String unchecked, String checked, int width,
                                               int height) throws IOException {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_checked}, readAsset(context, checked, width, height));
        drawable.addState(new int[] {}, readAsset(context, unchecked, width, height));
        return drawable;
    }

    private static Drawable readAsset(Context context, String name, int width, int height) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + name);
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(bitmap, width, height, true));
            drawable.setBounds(0, 0, width, height);
            return drawable;
        }
    }

    /**
     * Text colour that is pressed while the control is pressed and normal otherwise.
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {pressed, normal});
    }
}
