// Stand-in for the TapTap SDK's entry (no registry serves the TapTap SDK): keeps the init options
// the login, update and review stand-ins work with.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

public final class TapTapSdk {
    private static volatile TapTapSdkOptions options;

    private TapTapSdk() {
    }

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
        if (sdkOptions.enableLog) {
            Log.i("TapTapSdk", "init clientId=" + sdkOptions.clientId + " region=" + sdkOptions.region);
        }
    }

    /** The options of the last init, or null before init. */
    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
