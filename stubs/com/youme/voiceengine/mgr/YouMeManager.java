// Stand-in for the YouMe voice engine's manager, which loads the native engine on a device; there
// is nothing to load here.
package com.youme.voiceengine.mgr;

import android.app.Activity;

public final class YouMeManager {

    private YouMeManager() {
    }

    public static void Init(Activity activity) {
        // the native engine is device work
    }
}
