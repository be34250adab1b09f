package com.elvano.android.framework.http.client;

/** HTTP request constants. */
public final class HttpRequest {
    private HttpRequest() {
    }

    /** The methods the SDK sends with. */
    public enum HttpMethod {
        GET, POST
    }
}
