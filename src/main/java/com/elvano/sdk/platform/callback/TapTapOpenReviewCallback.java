package com.elvano.sdk.platform.callback;

/**
 * Whether the TapTap review page could be opened.
 */
public interface TapTapOpenReviewCallback {
    void onOpenSuccess();

    void onOpenFailed();
}
