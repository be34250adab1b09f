package com.elvano.sdk.platform.common.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's named events ("YZSDK_..."), with a level, and the extended game data the game submits.
 */
public final class EventLogger {
    private EventLogger() {
    }

    /** Logs the SDK start of this host app. */
    public static void init(Context context) {
        log(context, "YZSDK_Init", "SDK初始化", 1);
    }

    public static void log(Context context, String event, String label, int level) {
        log(context, event, label, null, null, level);
    }

    /** An event of a failed step, with its code and message. */
    public static void log(Context context, String event, String label, Object code, String msg, int level) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("event", event);
        fields.put("label", label);
        fields.put("level", String.valueOf(level));
        fields.put("package", context == null ? "" : context.getPackageName());
        if (code != null || msg != null) {
            fields.put("code", String.valueOf(code));
            fields.put("msg", String.valueOf(msg));
        }
        EventReporter.getInstance().send("event", fields);
    }

    /** Extended game data (role created, level up...). */
    public static void report(Context context, YZLogType type, Map<String, String> info) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("type", type.name().toLowerCase());
        if (info != null) {
            fields.putAll(info);
        }
        EventReporter.getInstance().send("extend", fields);
    }
}
