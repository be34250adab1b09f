package com.elvano.sdk.platform.callback;

/**
 * Submit of the real-name form: name, id type and id number.
 */
public abstract class SubRealListener {
    public abstract void onClick(String name, int type, String idNumber);
}
