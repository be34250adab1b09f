package com.elvano.sdk.platform.common.res;

/**
 * Drawable names of the dialog frame images.
 */
public class ResNames {

    private ResNames() {
    }

    public static String getCloseIcon() {
        return "elvano_close";
    }

    /** Dialog background for portrait screens. */
    public static String getDialogBackground() {
        return "elvano_dialog_bg";
    }

    /** Dialog background for landscape screens. */
    public static String getDialogBackgroundAlt() {
        return "elvano_dialog_bg_land";
    }
}
