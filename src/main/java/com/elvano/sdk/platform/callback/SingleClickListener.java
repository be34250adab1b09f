package com.elvano.sdk.platform.callback;

/**
 * Click without data.
 */
public interface SingleClickListener {
    void onClick();
}
