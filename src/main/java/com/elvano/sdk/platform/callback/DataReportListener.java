package com.elvano.sdk.platform.callback;

import java.util.Map;

/**
 * Host (SuperSDK) hook that receives the SDK's page/action data reports.
 */
public interface DataReportListener {
    void report(String pageName, String actionName, String url, Map<String, String> args);
}
