package com.elvano.sdk.platform.common.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User-behaviour tracking of the SDK pages (logins, login-mode choices, privacy views, logout,
 * real-name), each a label and a key, tagged with who started the flow.
 */
public final class EventTracker {
    /** Who started the flow being tracked. */
    public enum Source {
        SDK, GAME
    }

    public static Source source = Source.SDK;

    private EventTracker() {
    }

    public static void trackEvent(Context context, String label, String key) {
        send(label, key, null);
    }

    /** Real-name result with the authentication status it ended in. */
    public static void trackAuth(Context context, int status, String label, String key) {
        send(label, key, String.valueOf(status));
    }

    private static void send(String label, String key, String status) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("key", key);
        fields.put("label", label);
        fields.put("source", source.name().toLowerCase());
        if (status != null) {
            fields.put("status", status);
        }
        EventReporter.getInstance().send("track", fields);
    }
}
