package com.elvano.bcore.module.social;

import com.elvano.bcore.base.BCoreLog;
import com.supersdk.bcore.platform.SocialResultReceiver;

import org.json.JSONObject;

/**
 * Hands the social module's results to the SuperSDK host, which passes them on to the game:
 * the function name, status (1 success, -1 failure), a message and optional data.
 */
public final class SocialCallback {

    private SocialCallback() {
    }

    public static void normal(String func, int code, String msg) {
        report(func, code, msg, null);
    }

    public static void normal(String func, int code, String msg, JSONObject data) {
        report(func, code, msg, data);
    }

    public static void normal(String func, int code, String msg, String data) {
        report(func, code, msg, data);
    }

    private static void report(String func, int code, String msg, Object data) {
        BCoreLog.d("SocialCallback " + func + " code:" + code + " msg:" + msg + " data:" + data);
        SocialResultReceiver.getInstance().onResult(func, code, msg, data);
    }
}
