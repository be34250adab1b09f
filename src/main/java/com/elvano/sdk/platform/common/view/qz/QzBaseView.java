package com.elvano.sdk.platform.common.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.res.ResNames;
import com.elvano.sdk.platform.common.util.BackgroundUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;

/**
 * Frame of every light-theme (qz) screen: a white card with a header (back icon on the left,
 * title, close icon on the right) above the content that the subclass builds in createView;
 * the dark theme's BaseLoginView is this frame in its own colour.
 * A model creates the view, calls build once with its arguments, wires the listeners and shows it
 * (SdkModule.setContentView). The back icon starts hidden, the close icon shown.
 */
public abstract class QzBaseView extends LinearLayout {

    private final ImageView backIcon;
    private final TextView titleView;
    private final ImageView closeIcon;
    private final FrameLayout content;

    public QzBaseView(Context context) {
        this(context, Color.WHITE, 48);
    }

    /** The card in the colour, its header the height (dp) high. */
    protected QzBaseView(Context context, int color, int headerHeight) {
        super(context);
        setOrientation(VERTICAL);
        setBackground(BackgroundUtil.createRoundBackground(context, color));
        RelativeLayout header = new RelativeLayout(context);
        int iconSize = DensityUtil.dpToPx(context, 24);
        int margin = DensityUtil.dpToPx(context, 12);

        backIcon = new ImageView(context);
        backIcon.setImageDrawable(DrawableUtils.createStateDrawable(DrawableUtils.getDrawable(context, Images.backIcon()),
            DrawableUtils.getDrawable(context, Images.backIconPressed())));
        backIcon.setVisibility(GONE);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = margin;
        header.addView(backIcon, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(0xFF313131);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, titleParams);

        closeIcon = new ImageView(context);
        closeIcon.setImageDrawable(DrawableUtils.getDrawable(context, ResNames.getCloseIcon()));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = margin;
        header.addView(closeIcon, closeParams);

        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, headerHeight)));
        content = new FrameLayout(context);
        content.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 20));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the screen's content; the header already exists when this runs. */
    public abstract View createView(Context context, String... args);

    /** Builds the content with createView and puts it under the header; returns this view. */
    public QzBaseView build(String... args) {
        content.removeAllViews();
        content.addView(createView(getContext(), args));
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackVisible(boolean visible) {
        backIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Listener of the back icon. */
    public void setNavigationClickListener(View.OnClickListener listener) {
        backIcon.setOnClickListener(listener);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }
}
