package com.elvano.bcore.module.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.elvano.bcore.module.social.util.LayoutUtils;

/**
 * Solid rounded-rectangle background.
 */
public class RoundCorner extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;

    /** @param radius corner radius in pixels */
    public RoundCorner(int color, int radius) {
        paint.setColor(color);
        this.radius = radius;
    }

    /** A card background with 8dp corners. */
    public RoundCorner(Context context, int color) {
        this(color, LayoutUtils.dpToPx(context, 8));
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
