package com.elvano.sdk.platform.common.view.yz6;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.res.ResNames;
import com.elvano.sdk.platform.common.res.ThemeConfig;
import com.elvano.sdk.platform.common.util.BackgroundUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;

/**
 * Frame of every dark-theme (yz6) screen: a dark card with a header (back icon on the left, shown
 * once a back listener is set, close icon on the right) above the content that the subclass builds
 * in createView. A model creates the view, calls build once with its arguments, wires the
 * listeners and shows it (SdkModule.setContentView).
 */
public abstract class BaseLoginView extends LinearLayout {

    private final ImageView backIcon;
    private final ImageView closeIcon;
    private final FrameLayout content;

    public BaseLoginView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackground(BackgroundUtil.createRoundBackground(context, ThemeConfig.getDialogBackgroundColor()));
        RelativeLayout header = new RelativeLayout(context);
        int icon = DensityUtil.dpToPx(context, 24);
        int margin = DensityUtil.dpToPx(context, 12);

        backIcon = new ImageView(context);
        backIcon.setImageDrawable(DrawableUtils.createStateDrawable(DrawableUtils.getDrawable(context, Images.backIcon()),
            DrawableUtils.getDrawable(context, Images.backIconPressed())));
        backIcon.setVisibility(GONE);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(icon, icon);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = margin;
        header.addView(backIcon, backParams);

        closeIcon = new ImageView(context);
        closeIcon.setImageDrawable(DrawableUtils.getDrawable(context, ResNames.getCloseIcon()));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(icon, icon);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = margin;
        header.addView(closeIcon, closeParams);

        addView(header, new LayoutParams(-1, DensityUtil.dpToPx(context, 44)));
        content = new FrameLayout(context);
        content.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 20));
        addView(content, new LayoutParams(-1, -2));
    }

    /** Builds the screen's content; the header already exists when this runs. */
    public abstract View createView(Context context, String... args);

    /** Builds the content with createView and puts it under the header; returns this view. */
    public BaseLoginView build(String... args) {
        content.removeAllViews();
        content.addView(createView(getContext(), args));
        return this;
    }

    /** Shows the back icon with the listener, or hides it for null. */
    public void setBackListener(View.OnClickListener listener) {
        backIcon.setOnClickListener(listener);
        backIcon.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public void showClose(boolean visible) {
        closeIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Whether a touch outside the hosting dialog-style activity closes it. */
    public void setCancelable(boolean cancelable) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setFinishOnTouchOutside(cancelable);
        }
    }
}
