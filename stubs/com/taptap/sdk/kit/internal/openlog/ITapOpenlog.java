// Stand-in for the TapTap SDK's open-log logger (no registry serves the TapTap SDK).
package com.taptap.sdk.kit.internal.openlog;

import java.util.Map;

/** A logger bound to one module tag and SDK version. */
public interface ITapOpenlog {
    void logBusiness(String action, Map<String, String> params);
}
