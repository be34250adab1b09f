/*
 * Builds a horizontal input row for the dark theme, with a white label on the left and a
 * borderless text field filling the rest of the width. The constructor only records the style and
 * the line count. init then clears any children and creates both views, so it must run before
 * setHint, setLabel, setInputMode, setText or getText, because each of these uses a view that init
 * creates. Calling init again rebuilds the row from scratch.
 */
package com.elvano.sdk.platform.common.view.yz6;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;

/**
 * Input row of the dark theme: a label followed by the text field. init builds the row; the
 * setters need it first.
 */
public class Yz6InputLayout extends LinearLayout {

    private final int style;
    private final int lines;
    private TextView labelView;
    private EditText editText;

    /**
     * @param style 0 for a framed field, any other value for a plain one
     * @param lines lines the field shows
     */
    public Yz6InputLayout(Context context, int style, int lines) {
        super(context);
        this.style = style;
        this.lines = lines;
    }

    public void init(Context context) {
        // Clearing the children first makes init repeatable: a second call replaces the label and
        // field rather than adding a second pair.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dpToPx(context, 12);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(DensityUtil.dpToPx(context, 40));
        // Only style 0 gets the translucent white rounded frame; any other style keeps the
        // layout's default background.
        if (style == 0) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(0x33FFFFFF);
            frame.setCornerRadius(DensityUtil.dpToPx(context, 4));
            setBackground(frame);
        }
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // Dropping the EditText background removes the platform underline, so the row's frame, or
        // nothing, is the only border.
        editText.setBackground(null);
        editText.setTextColor(Color.WHITE);
        editText.setHintTextColor(0xFFC6C5C6);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setMaxLines(Math.max(1, lines));
        // Width 0 with weight 1 lets the field take all the width left after the label, its 8dp
        // margin and the row padding.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = DensityUtil.dpToPx(context, 8);
        addView(editText, editParams);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setLabel(Context context, String label) {
        labelView.setText(label);
    }

    /** Sets the field's android.text.InputType, e.g. 1 for plain text. */
    public void setInputMode(int inputType) {
        editText.setInputType(inputType);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        // Leading and trailing whitespace is removed, so a field holding only spaces reads as an
        // empty string.
        return editText.getText().toString().trim();
    }
}
