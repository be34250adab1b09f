package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import org.json.JSONObject;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * The bcore plugins' statistics reporter: each event goes, with the host's statistics fields, as a
 * form post to the stats address of {@link BCoreUrls}; without one it is only logged.
 */
public class StatsInternal {
    private static StatsInternal instance;

    private StatsInternal() {
    }

    public static synchronized StatsInternal getInstance() {
        if (instance == null) {
            instance = new StatsInternal();
        }
        return instance;
    }

    /**
     * Reports one event.
     * @param event event id, e.g. "YMJoinChatRoomSuccess"
     * @param desc  readable description
     * @param extra extra text, may be empty
     * @param statsData the host's statistics fields added to every report, may be null
     */
    public void report(String event, String desc, String extra, JSONObject statsData) {
        StringBuilder form = new StringBuilder();
        append(form, "event", event);
        append(form, "desc", desc);
        append(form, "extra", extra);
        append(form, "time", String.valueOf(System.currentTimeMillis() / 1000));
        if (statsData != null) {
            for (Iterator<String> keys = statsData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                append(form, key, statsData.optString(key));
            }
        }
        final String body = form.toString();
        final String url = BCoreUrls.getInstance().getStatUrl();
        BCoreLog.d("stat report " + body);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(url, body);
            }
        }, "bcore-stat").start();
    }

    private static void append(StringBuilder form, String key, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        try {
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            BCoreLog.d("stat report answered " + conn.getResponseCode());
        } catch (Exception e) {
            BCoreLog.d("stat report failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
