// Stand-in for the SuperSDK host framework's HTTP API: real HTTP with HttpURLConnection. Requests
// go out one after another on a background thread; callbacks come back on the main looper.
package com.supersdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.supersdk.framework.util.SuperSdkLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SuperSdkHttpApi {

    /** HTTP methods the API sends with. */
    public enum SuperSdkHttpMethod { GET, POST }

    private static final String TAG = "SuperSdkHttpApi";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    /** Sends {@code params} as form fields without extra headers. */
    public void send(SuperSdkHttpMethod method, String url, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url, null, params, callBack);
    }

    public void send(SuperSdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        EXECUTOR.execute(() -> {
            JSONObject json = request(method, url, headers, params);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callBack == null) {
                    return;
                }
                if (json != null) {
                    callBack.onSuccess(json);
                } else {
                    callBack.onFailure("request failed: " + url);
                }
            });
        });
    }

    /** Sends to the first URL of the list. */
    public void send(SuperSdkHttpMethod method, String[] url, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url[0], null, params, callBack);
    }

    public void send(SuperSdkHttpMethod method, String[] url, Map<String, String> headers, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        send(method, url[0], headers, params, callBack);
    }

    public JSONObject sendSync(SuperSdkHttpMethod method, String url, Map<String, String> params) {
        return request(method, url, null, params);
    }

    /** Sends on the calling thread; returns the JSON body, or null when the request fails. */
    public JSONObject sendSync(SuperSdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> params) {
        return request(method, url, headers, params);
    }

    private static JSONObject request(SuperSdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> params) {
        String form = form(params);
        if (method == SuperSdkHttpMethod.GET && !form.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        SuperSdkLog.d(TAG, method + " " + url);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (headers != null) {
                headers.forEach(conn::setRequestProperty);
            }
            if (method == SuperSdkHttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (in) {
                    in.transferTo(body);
                }
            }
            return new JSONObject(body.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            SuperSdkLog.d(TAG, "request failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public JSONObject sendSync(SuperSdkHttpMethod method, String[] url, Map<String, String> params) {
        return request(method, url[0], null, params);
    }

    public JSONObject sendSync(SuperSdkHttpMethod method, String[] url, Map<String, String> headers, Map<String, String> params) {
        return request(method, url[0], headers, params);
    }

    private static String form(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
