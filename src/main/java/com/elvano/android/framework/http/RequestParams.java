package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields of one request, kept in the order they were added. */
public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    /** Adds a field; adding a name again replaces its value in its first place. */
    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value == null ? "" : value);
    }

    /** The form-encoded body: {@code k=v&k2=v2}. */
    public String getBody() {
        return join(true);
    }

    private String join(boolean encoded) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : bodyParams.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(encoded ? encode(e.getKey()) : e.getKey()).append('=').append(encoded ? encode(e.getValue()) : e.getValue());
        }
        return out.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields as a query string {@code ?k=v&k2=v2} with the values as given, or "" when there are none. */
    @Override
    public String toString() {
        return bodyParams.isEmpty() ? "" : "?" + join(false);
    }
}
