package com.elvano.sdk.platform.common.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.elvano.sdk.platform.common.util.DensityUtil;

/**
 * Rounded button of the light (qz) theme. Style 0 is filled with white text, any other style is
 * outlined with coloured text; pressed and disabled states get their own colours. A button whose
 * text is set empty shows 确定.
 */
public class QzXButton extends Button {

    public QzXButton(Context context) {
        super(context);
        setAllCaps(false);
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setStyle(0);
    }

    /** Normal and pressed colour of the theme. */
    protected int[] colors() {
        return new int[] {0xFF025DCF, 0xFF1F87FC};
    }

    public void setStyle(int style) {
        int[] colors = colors();
        boolean filled = style == 0;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {-android.R.attr.state_enabled}, shape(0xFFC8CDD4, filled));
        background.addState(new int[] {android.R.attr.state_pressed}, shape(colors[1], filled));
        background.addState(new int[] {}, shape(colors[0], filled));
        setBackground(background);
        setTextColor(filled ? Color.WHITE : colors[0]);
    }

    private GradientDrawable shape(int color, boolean filled) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtil.dpToPx(getContext(), 20));
        if (filled) {
            shape.setColor(color);
        } else {
            shape.setColor(Color.TRANSPARENT);
            shape.setStroke(DensityUtil.dpToPx(getContext(), 1), color);
        }
        return shape;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(TextUtils.isEmpty(text) ? "确定" : text, type);
    }
}
