// Stand-in for the TapTap update module's callback (no registry serves the TapTap SDK).
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    /** The user declined the offered update. */
    void onCancel();
}
