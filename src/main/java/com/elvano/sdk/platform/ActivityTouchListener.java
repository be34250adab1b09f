/*
 * Touch listener that hides the soft keyboard for the given SdkActivity on every touch it receives
 * and consumes the event by returning true.
 */
package com.elvano.sdk.platform;

import android.view.MotionEvent;
import android.view.View;

import com.elvano.sdk.platform.common.util.WindowUtils;

class ActivityTouchListener implements View.OnTouchListener {
    ActivityTouchListener(SdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowUtils.hideSoftInput(activity);
        return true;
    }

    final SdkActivity activity;
}
