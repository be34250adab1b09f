// Stand-in for the TapTap SDK's init options (no registry serves the TapTap SDK).
package com.taptap.sdk.core;

/** The game's TapTap client id and token, the region and the log switch. */
public class TapTapSdkOptions {
    public final String clientId;
    public final String clientToken;
    public final int region;
    public boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
