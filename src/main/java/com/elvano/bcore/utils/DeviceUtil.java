package com.elvano.bcore.utils;

import android.app.Activity;
import android.provider.Settings;

/**
 * Device helpers of the bcore plugins.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * @return the device's Android ID, or "" when the system has none
     */
    public static String getDeviceId(Activity activity) {
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
