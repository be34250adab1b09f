package com.elvano.sdk.platform.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks the login page: the login type the player picked, clicks on the privacy links and the
 * result of calls that need a login.
 */
public final class LoginTracker {
    private static LoginTracker instance;
    private String loginType = "";

    private LoginTracker() {
    }

    public static synchronized LoginTracker getInstance() {
        if (instance == null) {
            instance = new LoginTracker();
        }
        return instance;
    }

    /** The login type now in progress ("Guest", "Phone", "DouYin"...). */
    public void recordLoginType(String type) {
        loginType = type;
        send("login_type", type, null);
    }

    /** A click on a privacy link or consent box; agreed / fromDialog say how it was given. */
    public void trackPrivacyClick(String event, boolean agreed, boolean fromDialog) {
        send("privacy_click", event, agreed + "," + fromDialog);
    }

    public void trackResult(boolean success, String msg) {
        send("result", success ? "success" : "failed", msg);
    }

    private void send(String action, String value, String extra) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("action", action);
        fields.put("value", value);
        fields.put("login_type", loginType);
        if (extra != null) {
            fields.put("extra", extra);
        }
        EventReporter.getInstance().send("login", fields);
    }
}
