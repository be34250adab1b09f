package com.elvano.android.framework.util;

import android.content.Context;
import android.webkit.WebSettings;

/** Small device helpers. */
public final class OtherUtils {
    private OtherUtils() {
    }

    /** The WebView's default user agent, or the VM's http.agent when there is no WebView. */
    public static String getUserAgent(Context context) {
        String agent = null;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // no WebView on this device
        }
        if (agent == null) {
            agent = System.getProperty("http.agent", "");
        }
        return agent;
    }
}
