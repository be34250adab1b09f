/*
 * TapTap update callback that passes a cancelled update on to the supplied
 * TapTapUpdateGameCallback through onCancelCallback; the game callback must be non-null, since it
 * is called without a check.
 */
package com.elvano.sdk.platform;

import com.taptap.sdk.update.TapTapUpdateCallback;
import com.elvano.sdk.platform.callback.TapTapUpdateGameCallback;

class UpdateGameCancelCallback implements TapTapUpdateCallback {

    @Override
    public void onCancel() {
        callback.onCancelCallback();
    }

    UpdateGameCancelCallback(SdkManager manager, TapTapUpdateGameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    final TapTapUpdateGameCallback callback;
    final SdkManager               manager;
}
