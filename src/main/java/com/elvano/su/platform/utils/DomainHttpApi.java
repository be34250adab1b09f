/*
 * Rewrites the domain of each request URL before passing it to the parent HTTP client's send or
 * sendSync. For the China and Test URL types, getDomain resolves a source and a target domain from
 * the first row of the matching URL table, Base64-decodes them and caches them. Every later URL
 * then has the source replaced by the target, while any other URL type is passed on untouched. The
 * shorter overloads forward to the five-argument forms, and the array forms use only the first
 * element.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.supersdk.framework.IHttpRequestJsonCallBack;
import com.supersdk.framework.SuperSdkHttpApi;
import com.supersdk.framework.SuperSdkPublicVariables;
import com.supersdk.framework.url.China;
import com.supersdk.framework.url.Test;
import com.supersdk.framework.util.SuperSdkLog;
import com.elvano.android.framework.crypt.Base64;

import java.util.Map;

import org.json.JSONObject;

public class DomainHttpApi extends SuperSdkHttpApi {
    /**
     * The tag takes the parent class's simple name, so log lines from here appear under the
     * parent's tag.
     */
    private static final String TAG = SuperSdkHttpApi.class.getSimpleName();
    /**
     * Resolved lazily by getDomain and reused for the object's lifetime; once both are non-empty
     * they are not recomputed, even if SP_URL_TYPE changes later.
     */
    private String targetDomain = null, sourceDomain = null;

    private String getDomain(String url) {
        SuperSdkLog.d("result", "original url：" + url);

        if (SuperSdkPublicVariables.SP_URL_TYPE == SuperSdkPublicVariables.SP_URL_TYPE_CHINA) {
            if (TextUtils.isEmpty(targetDomain) || TextUtils.isEmpty(sourceDomain)) {

                // A domain type of 1 makes column 1 the target and column 0 the source; any other
                // value swaps them.
                if (1 == PluginDomain.getDomainType()) {
                    targetDomain = China.URLS[0][1];
                    sourceDomain = China.URLS[0][0];
                } else {
                    targetDomain = China.URLS[0][0];
                    sourceDomain = China.URLS[0][1];
                }
                // If decoding throws, the log says the framework predates Base64 encoding, and the
                // fields keep whatever values they hold at that point.
                try {
                    targetDomain = new String(Base64.decode(targetDomain));
                    sourceDomain = new String(Base64.decode(sourceDomain));
                } catch (Exception e) {
                    SuperSdkLog.d(TAG, "老framework没有做base64加密");
                }
            }
        } else if (SuperSdkPublicVariables.SP_URL_TYPE == SuperSdkPublicVariables.SP_URL_TYPE_TEST) {
            if (TextUtils.isEmpty(targetDomain) || TextUtils.isEmpty(sourceDomain)) {

                if (1 == PluginDomain.getDomainType()) {
                    targetDomain = Test.URLS[0][1];
                    sourceDomain = Test.URLS[0][0];
                } else {
                    targetDomain = Test.URLS[0][0];
                    sourceDomain = Test.URLS[0][1];
                }
                try {
                    targetDomain = new String(Base64.decode(targetDomain));
                    sourceDomain = new String(Base64.decode(sourceDomain));
                } catch (Exception e) {
                    SuperSdkLog.d(TAG, "老framework没有做base64加密");
                }
            }
        } else {
            return url;
        }

        // Skipping URLs that already carry the target avoids rewriting twice: with source "host"
        // and target "cdn.host", replacing in "cdn.host/x" would give "cdn.cdn.host/x". A null url
        // fails here with NullPointerException.
        if (url.contains(targetDomain))
            return url;

        // String.replace changes every occurrence of the source; a URL containing neither domain
        // comes back unchanged.
        return url.replace(sourceDomain, targetDomain);

    }

    @Override
    public void send(SuperSdkHttpMethod method, String url, Map<String, String> headers, IHttpRequestJsonCallBack callBack) {
        send(method, url, null, headers, callBack);
    }

    @Override
    public void send(SuperSdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        super.send(method, getDomain(url), headers, params, callBack);
    }

    @Override
    public void send(SuperSdkHttpMethod method, String[] url, Map<String, String> headers, IHttpRequestJsonCallBack callBack) {
        send(method, url, null, headers, callBack);
    }

    @Override
    public void send(SuperSdkHttpMethod method, String[] url, Map<String, String> headers, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
        // Only url[0] is rewritten and sent, the other entries go unused, and an empty array
        // throws ArrayIndexOutOfBoundsException.
        super.send(method, getDomain(url[0]), headers, params, callBack);
    }

    @Override
    public JSONObject sendSync(SuperSdkHttpMethod method, String url, Map<String, String> headers) {
        return sendSync(method, url, null, headers);
    }

    @Override
    public JSONObject sendSync(SuperSdkHttpMethod method, String url, Map<String, String> headers, Map<String, String> params) {
        return super.sendSync(method, getDomain(url), headers, params);
    }

    @Override
    public JSONObject sendSync(SuperSdkHttpMethod method, String[] url, Map<String, String> headers) {
        return sendSync(method, url, null, headers);
    }

    @Override
    public JSONObject sendSync(SuperSdkHttpMethod method, String[] url, Map<String, String> headers, Map<String, String> params) {
        return super.sendSync(method, getDomain(url[0]), headers, params);
    }

}
