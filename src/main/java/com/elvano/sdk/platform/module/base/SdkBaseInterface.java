package com.elvano.sdk.platform.module.base;

import android.content.Context;

/** The account calls AccountApi delegates: session, SMS code, phone binding. */
public interface SdkBaseInterface {
    /** Forgets the logged-in account on this device. */
    void clearSession(Context context);

    /** Asks the server to send an SMS code to the phone. */
    void sendCaptcha(Context context, String mobile);

    /** Binds the phone, proven by its SMS code, to the logged-in account. */
    void bindMobile(Context context, String mobile, String captcha);

    /** Username of the logged-in account, or null. */
    String getCurrentUsername();
}
