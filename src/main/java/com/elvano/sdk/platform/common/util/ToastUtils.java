/*
 * Shows short toasts from any thread, ignoring a null context or an empty message and posting to
 * the main looper when called from another thread.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The posted toast appears later, after the caller has already returned.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
