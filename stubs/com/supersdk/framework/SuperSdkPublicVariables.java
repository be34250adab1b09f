// Stand-in for the SuperSDK host framework's public settings: which URL table the plugins use.
package com.supersdk.framework;

public final class SuperSdkPublicVariables {

    public static final int SP_URL_TYPE_CHINA = 1;
    public static final int SP_URL_TYPE_TEST = 2;

    /** The URL table in use ({@link com.supersdk.framework.url.China} or {@link com.supersdk.framework.url.Test}). */
    public static int SP_URL_TYPE = SP_URL_TYPE_CHINA;

    private SuperSdkPublicVariables() {
    }
}
