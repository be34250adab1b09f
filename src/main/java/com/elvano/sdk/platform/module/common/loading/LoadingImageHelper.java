package com.elvano.sdk.platform.module.common.loading;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;

/**
 * Turns an ImageView into the SDK's loading spinner.
 */
public class LoadingImageHelper {

    /** Drawable name of the spinner image. */
    static final String LOADING_IMAGE = "elvano_loading";

    private LoadingImageHelper() {
    }

    /**
     * Shows the 32dp spinner image in the view and keeps it turning, one turn a second, until the
     * view is hidden or its animation cleared.
     */
    public static void bindLoadingImage(Context context, ImageView imageView) {
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, LOADING_IMAGE));
        int size = DensityUtil.dpToPx(context, 32);
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }
}
