package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports failed operations (a name, a label, the failing code and message) with the device they
 * happened on, and describes the device for the server.
 */
public final class ReportManager {
    private static ReportManager instance;
    private Context appContext;

    private ReportManager() {
    }

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** e.g. "Google Pixel 8; Android 15; 1080x2400". */
    public String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; " + dm.widthPixels + "x" + dm.heightPixels;
    }

    /** code is the server status, HTTP code or third-party code (int or String). */
    public void reportFailure(String name, String label, Object code, String msg) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("name", name);
        fields.put("label", label);
        fields.put("code", String.valueOf(code));
        fields.put("msg", String.valueOf(msg));
        if (appContext != null) {
            fields.put("device_info", getDeviceInfo(appContext));
        }
        EventReporter.getInstance().send("failure", fields);
    }
}
