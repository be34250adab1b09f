// Stand-in for the TapTap SDK's signed-in account (no registry serves the TapTap SDK).
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String accessToken;

    public TapTapAccount(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
