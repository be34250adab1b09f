package com.elvano.bcore.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The bcore plugins' settings, read once from the host app's manifest meta-data:
 * {@value #META_FOREIGN} (boolean, default false) marks a build published outside mainland China.
 */
public class BCoreUrls {
    public static final String META_FOREIGN = "bcore_foreign";

    private static BCoreUrls instance;

    private boolean loaded;
    private boolean foreign;

    private BCoreUrls() {
    }

    public static synchronized BCoreUrls getInstance() {
        if (instance == null) {
            instance = new BCoreUrls();
        }
        return instance;
    }

    /** Reads the settings from the app's meta-data; later calls keep what the first one read. */
    public synchronized void init(Context context) {
        if (loaded || context == null) {
            return;
        }
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                foreign = meta.getBoolean(META_FOREIGN, false);
            }
            loaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            BCoreLog.d("BCoreUrls meta-data not readable: " + e.getMessage());
        }
    }

    public synchronized boolean isForeign() {
        return foreign;
    }
}
