package com.elvano.sdk.platform.common.util;

import android.content.Context;

/**
 * Gives the context-bound helpers (log switch, failure reports) their context once, whichever SDK
 * call comes first.
 */
public final class SdkInitializer {
    private static SdkInitializer instance;
    private boolean initialized;

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        SdkLog.init(context);
        ReportManager.getInstance().init(context);
    }
}
