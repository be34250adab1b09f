package com.elvano.sdk.platform.common.view.sendcode;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * The wait between two verification code requests. Countdowns are kept by key for the life of the
 * process, so a screen built again with the same key picks up the running countdown.
 */
public class SendCodeController {

    /** Hears the seconds left, once a second, and the end of the countdown. */
    public interface Callback {
        void onTick(int secondsLeft);

        void onFinish();
    }

    public static final int COUNTDOWN_SECONDS = 60;

    private static final Map<String, Long> END_TIMES = new HashMap<>();

    private final String key;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public SendCodeController(String key, Callback callback) {
        this.key = key;
        this.callback = callback;
    }

    /** Starts a new countdown for this key. */
    public void start() {
        synchronized (END_TIMES) {
            END_TIMES.put(key, SystemClock.elapsedRealtime() + COUNTDOWN_SECONDS * 1000L);
        }
        handler.removeCallbacks(tick);
        tick();
    }

    /** Shows a countdown still running for this key; does nothing when none is. */
    public void resume() {
        if (isCounting()) {
            handler.removeCallbacks(tick);
            tick();
        }
    }

    public boolean isCounting() {
        return secondsLeft() > 0;
    }

    private int secondsLeft() {
        Long end;
        synchronized (END_TIMES) {
            end = END_TIMES.get(key);
        }
        if (end == null) {
            return 0;
        }
        return (int) Math.max(0, (end - SystemClock.elapsedRealtime() + 999) / 1000);
    }

    private void tick() {
        int left = secondsLeft();
        if (left > 0) {
            callback.onTick(left);
            handler.postDelayed(tick, 1000);
        } else {
            callback.onFinish();
        }
    }
}
