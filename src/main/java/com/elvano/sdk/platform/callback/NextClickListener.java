package com.elvano.sdk.platform.callback;

/**
 * "Next" of a phone/code form: with the phone only (send the code) or with phone and code.
 */
public interface NextClickListener {
    void onClick(String phone);

    void onClick(String phone, String code);
}
