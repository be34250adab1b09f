package com.elvano.sdk.platform.callback;

/**
 * Login button of the phone + password form.
 */
public interface MobilePswClickListener {
    void onClick(String phone, String psw, String areaCode);
}
