/*
 * Drives a queue page countdown. Each tick writes the seconds left to the QueueModel view, and
 * when time runs out it cancels the login and closes the given activity.
 */
package com.elvano.sdk.platform.module.login;

import android.os.CountDownTimer;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;

// 倒计时计时器
class LoginCountdownTimer extends CountDownTimer {

    final QueueModel model;
    final SdkActivity activity;

    /**
     * The second value is the tick interval in milliseconds and is passed straight to
     * CountDownTimer.
     */
    LoginCountdownTimer(QueueModel model,long millisInFuture, long countDownInterval,SdkActivity activity) {
        super(millisInFuture, countDownInterval);
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            // Integer division rounds down, so 4999 ms shows "4s" and 999 ms shows "0s".
            String text = millisUntilFinished / 1000 + "s";
            model.view.setCountdown(text);
        }
    }

    @Override
    public void onFinish() {
        // Time running out is handled as a user cancel, and the activity closes right after.
        SdkPlatform.getInstance().cancelLogin(activity, null);
        activity.finish();
    }
}
