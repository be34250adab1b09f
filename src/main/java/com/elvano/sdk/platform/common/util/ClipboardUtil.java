/*
 * Wraps the system clipboard service in a lazily created singleton. The first activity passed in
 * only supplies its application context, and later callers reuse that same service handle.
 */
package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies plain text to the system clipboard.
 */
public final class ClipboardUtil {
    private static ClipboardUtil instance;
    private final ClipboardManager clipboard;

    private ClipboardUtil(Context context) {
        // Uses the application context so the singleton does not hold on to the first activity.
        clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new ClipboardUtil(activity);
        }
        return instance;
    }

    public void copy(String text) {
        // Copying is skipped silently when the service lookup returned null.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
