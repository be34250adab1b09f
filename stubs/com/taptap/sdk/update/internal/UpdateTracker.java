// Stand-in for the TapTap update module's tracker (no registry serves the TapTap SDK).
package com.taptap.sdk.update.internal;

import android.util.Log;

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog;

import java.util.Map;

/** Holds the open-log service the update module obtains its loggers from. */
public final class UpdateTracker {

    /** Hands out open-log loggers; each call gives a new one. */
    public static final class OpenLogService {
        public ITapOpenlog obtainOpenlog(String tag, String version) {
            return new ITapOpenlog() {
                @Override
                public void logBusiness(String action, Map<String, String> params) {
                    Log.i(tag, "[" + version + "] " + action + " " + params);
                }
            };
        }
    }

    public static final OpenLogService openLogService = new OpenLogService();

    private UpdateTracker() {
    }
}
