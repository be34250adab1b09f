package com.elvano.sdk.platform.common.resource;

/**
 * Asset file names of the agreement check box images; DrawableUtils.createStateDrawable reads
 * them from the assets.
 */
public class ImageResource {

    private ImageResource() {
    }

    public static String getCheckedImage() {
        return "elvano_check_on.png";
    }

    public static String getUncheckedImage() {
        return "elvano_check_off.png";
    }
}
