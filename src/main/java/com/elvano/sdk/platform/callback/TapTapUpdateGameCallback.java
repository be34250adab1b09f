package com.elvano.sdk.platform.callback;

/**
 * The player cancelled the TapTap update.
 */
public interface TapTapUpdateGameCallback {
    void onCancelCallback();
}
