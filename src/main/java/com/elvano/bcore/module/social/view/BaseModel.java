package com.elvano.bcore.module.social.view;

import com.elvano.bcore.module.social.YmSdkActivity;

/**
 * A screen hosted by YmSdkActivity; subclasses have a (YmSdkActivity, Intent) constructor.
 */
public abstract class BaseModel {
    protected YmSdkActivity mSdkActivity;

    /** True when the model handled back itself; false lets the activity close. */
    public abstract boolean onBackPressed();

    public void onResume() {
    }
}
