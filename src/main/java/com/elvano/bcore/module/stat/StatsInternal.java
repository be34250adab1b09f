package com.elvano.bcore.module.stat;

import com.elvano.bcore.base.BCoreLog;

import org.json.JSONObject;

/**
 * The bcore plugins' statistics reporter: each event is logged with the host's statistics fields.
 */
public class StatsInternal {
    private static StatsInternal instance;

    private StatsInternal() {
    }

    public static synchronized StatsInternal getInstance() {
        if (instance == null) {
            instance = new StatsInternal();
        }
        return instance;
    }

    /**
     * Reports one event.
     * @param event event id, e.g. "YMJoinChatRoomSuccess"
     * @param desc  readable description
     * @param extra extra text, may be empty
     * @param statsData the host's statistics fields added to every report, may be null
     */
    public void report(String event, String desc, String extra, JSONObject statsData) {
        BCoreLog.d("stat report " + event + " " + desc + " " + extra + " " + statsData);
    }
}
