package com.elvano.h5sdklib.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory key/value store of the page (saveMem/getMem) and the builder of JS callback URLs.
 */
public class JSCache {

    /** Values the page keeps in memory; the bridge calls it from the JS thread. */
    public static final Map<String, String> cacheMap = Collections.synchronizedMap(new HashMap<String, String>());

    private JSCache() {
    }

    /**
     * The URL that calls the page function {@code jsFunc} with {@code value} as a JS string
     * (no argument when the value is null); null when there is no function to call.
     */
    public static String getCallBackUrl(String jsFunc, String value) {
        if (TextUtils.isEmpty(jsFunc)) {
            return null;
        }
        return "javascript:" + jsFunc + "(" + (value == null ? "" : JSONObject.quote(value)) + ")";
    }

    /** The URL that calls the page function {@code jsFunc} with a number. */
    public static String getCallBackUrlWithInt(String jsFunc, int value) {
        return TextUtils.isEmpty(jsFunc) ? null : "javascript:" + jsFunc + "(" + value + ")";
    }
}
