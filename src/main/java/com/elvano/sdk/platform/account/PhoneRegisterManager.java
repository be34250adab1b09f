package com.elvano.sdk.platform.account;

import android.content.Context;

/** Registers a new account for a phone whose SMS code was verified, then logs it in. */
public final class PhoneRegisterManager {
    private static PhoneRegisterManager instance;

    private PhoneRegisterManager() {
    }

    public static synchronized PhoneRegisterManager getInstance() {
        if (instance == null) {
            instance = new PhoneRegisterManager();
        }
        return instance;
    }

    public void registerWithCode(Context context, String phone, String mobileCodeKey) {
        AccountApi.getInstance().registerMobile(context, phone, mobileCodeKey);
    }
}
