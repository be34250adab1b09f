package com.elvano.su.platform.utils;

/**
 * Which host of the configured pair the plugin's requests go to.
 */
public class PluginDomain {
    private static volatile int domainType = 0;

    private PluginDomain() {
    }

    /**
     * @return 0 to send to the first host of the pair, 1 to send to the second
     */
    public static int getDomainType() {
        return domainType;
    }

    /** Set by the host when it switches domains. */
    public static void setDomainType(int type) {
        domainType = type;
    }
}
