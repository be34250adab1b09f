/*
 * Builds a horizontal row whose text field takes the width the optional leading icon, the clear
 * icon and the get-code button leave free. A text watcher on the field calls updateClearIcon after
 * every edit, and setClearable calls it too, so the clear icon follows both the flag and the
 * field's content. The get-code button is shown by setCodeButton; setCodeButtonListener or
 * startCountdown creates a SendCodeController that calls back onTick once a second and onFinish at
 * the end, switching the button between a disabled countdown and its word. Because countdowns are
 * kept by key, a row rebuilt with the same key shows the countdown still running.
 */
package com.elvano.sdk.platform.common.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.ResNames;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeController;

/**
 * Framed input row of the light theme: an icon, the text field, a clear icon while there is text
 * (when clearable) and, once setCodeButton is called, a get-code button with its countdown.
 */
public class QzInputView extends LinearLayout implements SendCodeController.Callback {

    private final ImageView iconView;
    private final EditText editText;
    private final ImageView clearIcon;
    private final TextView codeButton;
    /**
     * The button's word, put back by onFinish; it stays empty until setCodeButton runs, so set the
     * word before a countdown can end.
     */
    private String codeText = "";
    /**
     * Null until setCodeButtonListener or startCountdown creates it; both methods then share this
     * one controller.
     */
    private SendCodeController countdown;
    /**
     * False by default, so the clear icon stays hidden until setClearable(true).
     */
    private boolean clearable;

    /**
     * @param style 0 for a framed field, any other value for a plain one
     */
    public QzInputView(Context context, int style) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dpToPx(context, 12);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(DensityUtil.dpToPx(context, 40));
        // Style 0 gets a white fill, a 1dp grey stroke and 4dp corners; any other style keeps no
        // background at all.
        if (style == 0) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(DensityUtil.dpToPx(context, 1), 0xFFD8D8D8);
            frame.setCornerRadius(DensityUtil.dpToPx(context, 4));
            setBackground(frame);
        }
        int iconSize = DensityUtil.dpToPx(context, 18);
        iconView = new ImageView(context);
        // Hidden until setIcon gives it a drawable.
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        editText = new EditText(context);
        // A null background drops the field's own underline, so only the row's frame is drawn.
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextColor(0xFF313131);
        editText.setHintTextColor(0xFFAAAAAA);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 lets the field take all space the other children leave.
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        editParams.leftMargin = DensityUtil.dpToPx(context, 8);
        addView(editText, editParams);

        clearIcon = new ImageView(context);
        clearIcon.setImageDrawable(DrawableUtils.getDrawable(context, ResNames.getCloseIcon()));
        clearIcon.setVisibility(GONE);
        // Emptying the field fires afterTextChanged, which hides this icon again.
        clearIcon.setOnClickListener(v -> editText.setText(""));
        addView(clearIcon, new LayoutParams(iconSize, iconSize));

        codeButton = new TextView(context);
        codeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        codeButton.setTextColor(DrawableUtils.createColorStateList(0xFF025DCF, 0xFF1F87FC));
        // Hidden until setCodeButton shows it.
        codeButton.setVisibility(GONE);
        LayoutParams codeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeParams.leftMargin = DensityUtil.dpToPx(context, 8);
        addView(codeButton, codeParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setInputText and the clear icon's tap.
                updateClearIcon();
            }
        });
    }

    /**
     * @param id view id of the row
     */
    public QzInputView(Context context, int style, int id) {
        this(context, style);
        setId(id);
    }

    private void updateClearIcon() {
        // Visible only when both hold: clearable is true and the field has text; typing "a" with
        // clearable false keeps it hidden.
        clearIcon.setVisibility(clearable && !TextUtils.isEmpty(editText.getText()) ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputText() {
        // Returns the trimmed text, so " 138 " comes back as "138"; getEditText gives the raw
        // field.
        return editText.getText().toString().trim();
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setClearable(boolean clearable) {
        this.clearable = clearable;
        updateClearIcon();
    }

    /** Shows the named drawable in front of the field. */
    public void setIcon(Context context, String iconName) {
        iconView.setImageDrawable(DrawableUtils.getDrawable(context, iconName));
        iconView.setVisibility(VISIBLE);
    }

    /** Shows the get-code button with the given word. */
    public void setCodeButton(Context context, String text) {
        codeText = text;
        codeButton.setText(text);
        codeButton.setVisibility(VISIBLE);
    }

    /**
     * Taps on the get-code button reach the listener only while the countdown of key is not
     * running; a countdown of key still running is shown.
     */
    public void setCodeButtonListener(Context context, String key, View.OnClickListener listener) {
        // Each call makes a new controller for key; since end times live in a shared map, the new
        // one still sees a countdown started earlier under that key.
        countdown = new SendCodeController(key, this);
        codeButton.setOnClickListener(v -> {
            // Taps during a countdown are dropped here, on top of the button being disabled by
            // onTick.
            if (!countdown.isCounting()) {
                listener.onClick(v);
            }
        });
        // Shows a countdown still running for key; a screen rebuilt 20 s after a 60 s start shows
        // "40s后重发" at once.
        countdown.resume();
    }

    /** Starts the countdown of key on the get-code button, after a code was sent. */
    public void startCountdown(Context context, String key) {
        // When a controller already exists it keeps its own key, and the key passed here is not
        // used.
        if (countdown == null) {
            countdown = new SendCodeController(key, this);
        }
        // Records a new end time 60 s ahead and ticks at once, so the button disables before the
        // first second passes.
        countdown.start();
    }

    @Override
    public void onTick(int secondsLeft) {
        codeButton.setEnabled(false);
        codeButton.setText(secondsLeft + "s后重发");
    }

    @Override
    public void onFinish() {
        codeButton.setEnabled(true);
        codeButton.setText(codeText);
    }
}
