/*
 * TapTap update callback whose cancel handler is empty, so cancelling an update triggers nothing
 * here.
 */
package com.elvano.sdk.platform;

import com.taptap.sdk.update.TapTapUpdateCallback;

class NoOpUpdateCallback implements TapTapUpdateCallback {
    @Override
    public void onCancel() {
    }

    NoOpUpdateCallback(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;
}
