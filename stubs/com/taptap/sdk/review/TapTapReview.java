// Stand-in for the TapTap review page (no registry serves the TapTap SDK): opening it is device
// work, so it only logs and counts the requests.
package com.taptap.sdk.review;

import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;

public final class TapTapReview {
    /** How many times the review page was asked for. */
    public static volatile int opened;

    private TapTapReview() {
    }

    public static void openReview() {
        opened++;
        Log.i("TapTapReview", "openReview clientId=" + (TapTapSdk.getOptions() == null ? null : TapTapSdk.getOptions().clientId));
    }
}
