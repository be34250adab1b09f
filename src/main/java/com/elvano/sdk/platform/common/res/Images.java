package com.elvano.sdk.platform.common.res;

/**
 * Drawable names of the navigation and input images shared by both UI themes.
 */
public class Images {

    private Images() {
    }

    public static String backIcon() {
        return "elvano_back";
    }

    public static String backIconPressed() {
        return "elvano_back_pressed";
    }

    /** Icon in front of a phone number field. */
    public static String phoneIcon() {
        return "elvano_input_phone";
    }

    /** Icon in front of a verification code field. */
    public static String captchaIcon() {
        return "elvano_input_captcha";
    }

    /** Banner on the desktop QR login confirmation. */
    public static String qrLoginLogo() {
        return "elvano_qr_logo";
    }
}
