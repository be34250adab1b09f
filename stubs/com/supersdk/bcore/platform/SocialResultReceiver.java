// Stand-in for the SuperSDK host's receiver of social-module results (the host program passes them
// on to the game): it records each result it is given, in order.
package com.supersdk.bcore.platform;

import java.util.ArrayList;
import java.util.List;

public final class SocialResultReceiver {

    /** One result: module function name, status (1 success, -1 failure), message and data. */
    public static final class Result {
        public final String func;
        public final int code;
        public final String msg;
        public final Object data;

        Result(String func, int code, String msg, Object data) {
            this.func = func;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static SocialResultReceiver instance;

    private final List<Result> results = new ArrayList<>();

    private SocialResultReceiver() {
    }

    public static synchronized SocialResultReceiver getInstance() {
        if (instance == null) {
            instance = new SocialResultReceiver();
        }
        return instance;
    }

    public synchronized void onResult(String func, int code, String msg, Object data) {
        results.add(new Result(func, code, msg, data));
    }

    /** The results received so far, oldest first. */
    public synchronized List<Result> getResults() {
        return new ArrayList<>(results);
    }
}
