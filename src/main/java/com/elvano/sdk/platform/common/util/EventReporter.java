package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.api.ApiUrls;

import java.util.Map;

/**
 * The one way statistics, events and errors reach the server: a fire-and-forget POST to
 * {@link ApiUrls#getReportUrl()} with the report's kind and fields plus the common fields.
 * Nothing is sent while {@link AnalysisSDK#setHttpReport} is off; failures are only logged.
 */
public final class EventReporter {
    private static EventReporter instance;

    private EventReporter() {
    }

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    /** Reports an error; the context is not needed (null is fine). */
    public void report(Context context, ErrorReport report) {
        send("error", report.toFields());
    }

    /** Sends one report of the given kind ("stat", "event", "failure", "error", ...). */
    public void send(String kind, Map<String, String> fields) {
        SdkLog.debug("report " + kind + " " + fields);
        if (!AnalysisSDK.getInstance().isHttpReport() || ApiUrls.getBaseUrl().isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("kind", kind);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            params.addBodyParameter(field.getKey(), field.getValue());
        }
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getReportUrl(), params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SdkLog.error("report " + kind + " failed: " + msg);
            }
        });
    }
}
