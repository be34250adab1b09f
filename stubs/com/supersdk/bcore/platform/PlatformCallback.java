// Stand-in for the SuperSDK host program's channel back to the game: it logs and records every
// extra result a plugin hands it, so the host (or a test) can read them.
package com.supersdk.bcore.platform;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlatformCallback {

    /** One extra result as a plugin reported it. */
    public record Result(String type, int code, String msg, JSONObject data) {
    }

    private static PlatformCallback instance;

    private final List<Result> results = new CopyOnWriteArrayList<>();

    private PlatformCallback() {
    }

    public static synchronized PlatformCallback getInstance() {
        if (instance == null) {
            instance = new PlatformCallback();
        }
        return instance;
    }

    public void extraResult(String type, int code, String msg) {
        extraResult(type, code, msg, null);
    }

    public void extraResult(String type, int code, String msg, JSONObject data) {
        Log.i("PlatformCallback", type + " " + code + " " + msg + " " + data);
        results.add(new Result(type, code, msg, data));
    }

    /** The results handed to the host so far, oldest first. */
    public List<Result> getResults() {
        return results;
    }
}
