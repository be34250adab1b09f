// Stand-in for the TapTap update module (no registry serves the TapTap SDK). The version the TapTap
// store offers is storeVersion (set by a test or the example; null = none); when it differs from
// the app's versionName the user is offered the update and answers with userAccepts. Each step is
// logged through the module's logger (UpdateTrackerLoggerHelper).
package com.taptap.sdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.taptap.sdk.update.internal.UpdateTrackerLoggerHelper;

import java.util.HashMap;
import java.util.Map;

public final class TapTapUpdate {
    /** The version the store offers, or null when it offers none. */
    public static volatile String storeVersion;
    /** The user's answer to the update prompt: true goes to the store, false cancels. */
    public static volatile boolean userAccepts;

    private TapTapUpdate() {
    }

    /** Checks whether the store demands an update before play. */
    public static void checkForceUpdate() {
        log("checkForceUpdate", storeVersion);
    }

    /** Offers the store's newer version; a declined offer ends in callback.onCancel(). */
    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        String current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            current = null;
        }
        String offered = storeVersion;
        boolean newer = offered != null && !offered.equals(current);
        log("updateGame", newer ? offered : null);
        if (newer && !userAccepts) {
            callback.onCancel();
        }
    }

    private static void log(String action, String offered) {
        Map<String, String> params = new HashMap<>();
        params.put("store_version", String.valueOf(offered));
        UpdateTrackerLoggerHelper.INSTANCE.invoke().logBusiness(action, params);
    }
}
