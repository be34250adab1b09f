package com.elvano.sdk.platform.entity;

/**
 * One switch of the start-up config, stored in ConfigManager by its key. The value is a plain
 * string: an app id, a URL, a {@code _}-separated code list, or "1"/"0" for on/off switches.
 */
public class InitConfig {
    private final String value;

    public InitConfig(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Ad switch: payment with ads passes without real-name authentication. */
    public boolean adAuthenticate() {
        return "1".equals(value);
    }

    /** Normal switch: payment passes without real-name authentication. */
    public boolean isReal() {
        return "1".equals(value);
    }
}
