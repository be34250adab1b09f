package com.elvano.sdk.platform.common.res;

/**
 * Colours of the dark (yz6) theme.
 */
public class ThemeConfig {

    private ThemeConfig() {
    }

    /** Translucent dark grey of the yz6 panels, behind white text. */
    public static int getDialogBackgroundColor() {
        return 0xE6262A33;
    }
}
