/*
 * Runs form-encoded GET or POST requests on a shared pool of daemon threads, parses each response
 * body as a JSON object and hands it to the callback, either as the entity type that entityClass
 * finds by reflection or as the raw JSONObject. The order is fixed: onStart runs on the calling
 * thread, the request runs in the background, then exactly one of onSuccess or onFailure runs on
 * the main looper. HTTP codes of 400 and above keep their status code in the HttpException;
 * network and parsing failures get code 0.
 */
package com.elvano.sdk.platform.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends form-encoded requests to the account server on a background thread and answers on the
 * main looper with the entity the callback expects, built from the JSON body
 * ({@code {"status":0,"desc":"..",...}}).
 */
public class HttpHelper {
    /**
     * Applies to the connect and, separately, to each wait for data while reading, so it does not
     * cap the whole request.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones; daemon threads do
     * not keep the process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "sdk-http");
        thread.setDaemon(true);
        return thread;
    });

    /** What a request answers to. */
    public abstract static class RequestCallback {
        /** Runs on the calling thread before the request is sent. */
        public void onStart() {
        }

        /**
         * Called on the main thread with the built entity, or with the JSONObject when entityClass
         * returns null.
         */
        public abstract void onSuccess(Object entity);

        /**
         * msg is the exception's own message, e.g. "服务器异常(503)".
         */
        public abstract void onFailure(HttpException error, String msg);

        /**
         * The response entity: the parameter type of the subclass's one-argument typed handler
         * (an {@code onXxx(Entity)} that has a JSONObject constructor); null for the raw JSONObject.
         */
        protected Class<?> entityClass() {
            // Walks from the concrete class up, stopping before RequestCallback so its own methods
            // are never matched.
            for (Class<?> c = getClass(); c != RequestCallback.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    // onSuccess(Object) is excluded, onFailure takes two arguments and onStart
                    // none. Example: a callback declaring onLogin(LoginEntity), where LoginEntity
                    // has a public constructor taking a JSONObject, yields LoginEntity.
                    if (types.length == 1 && method.getName().startsWith("on") && !method.getName().equals("onSuccess")) {
                        try {
                            // getConstructor finds only public constructors; a type without one
                            // throws, and the search moves on.
                            types[0].getConstructor(JSONObject.class);
                            return types[0];
                        } catch (NoSuchMethodException e) {
                            // not an entity handler
                        }
                    }
                }
            }
            return null;
        }
    }

    public void request(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallback callback) {
        callback.onStart();
        // Bound to the main looper, not to the caller's thread, so request can be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object entity = null;
            HttpException error = null;
            try {
                // The body must be a JSON object; an array, plain text or an empty body ends in
                // the data-error branch.
                JSONObject json = new JSONObject(send(method, url, params));
                Class<?> type = callback.entityClass();
                entity = type == null ? json : type.getConstructor(JSONObject.class).newInstance(json);
            } catch (HttpException e) {
                error = e;
            } catch (IOException e) {
                error = new HttpException(0, "网络连接失败，请检查网络", e);
            } catch (JSONException | ReflectiveOperationException | RuntimeException e) {
                // Exceptions thrown inside the entity constructor arrive wrapped in a
                // ReflectiveOperationException, so they land here too.
                error = new HttpException(0, "服务器返回数据异常", e);
            }
            SdkLog.debug("http " + url + params + " -> " + (error == null ? "ok" : error.getExceptionCode() + " " + error.getCause()));
            final Object result = entity;
            final HttpException failure = error;
            main.post(() -> {
                if (failure == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(failure, failure.getMessage());
                }
            });
        });
    }

    private static String send(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException, HttpException {
        boolean post = method == HttpRequest.HttpMethod.POST;
        // GET carries the same form body as its query string.
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + params.getBody()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method.name());
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Sends the request if it has not gone out yet and blocks until the status line
            // arrives.
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new HttpException(code, "服务器异常(" + code + ")", null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on both return and throw, so the connection is released on error responses too.
            connection.disconnect();
        }
    }
}
