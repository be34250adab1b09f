package com.elvano.sdk.platform.common.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Funnel statistics: one record per step, named by id and label; the dotted code places it in
 * the hierarchy ("3" login success, "3.2" normal login success, "3.2.1" guest...), so its level is
 * the number of parts. Records of one SDK start share a session id.
 */
public final class StatisticsManager {
    private static StatisticsManager instance;
    private volatile String session = UUID.randomUUID().toString();

    private StatisticsManager() {
    }

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /** Starts a new session (SDK init). */
    public void init() {
        session = UUID.randomUUID().toString();
    }

    public void record(String id, String label, String code) {
        record(id, label, code, null);
    }

    public void record(String id, String label, String code, String detail) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("id", id);
        fields.put("label", label);
        fields.put("code", code);
        fields.put("level", String.valueOf(code == null ? 0 : code.split("\\.").length));
        fields.put("session", session);
        if (detail != null) {
            fields.put("detail", detail);
        }
        EventReporter.getInstance().send("stat", fields);
    }
}
