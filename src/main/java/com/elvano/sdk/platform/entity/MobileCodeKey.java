package com.elvano.sdk.platform.entity;

/**
 * Key the server returns for a sent SMS code; the code login / registration sends it back.
 */
public class MobileCodeKey {
    private final String mobileCodeKey;

    public MobileCodeKey(String mobileCodeKey) {
        this.mobileCodeKey = mobileCodeKey;
    }

    public String getMobileCodeKey() {
        return mobileCodeKey;
    }
}
