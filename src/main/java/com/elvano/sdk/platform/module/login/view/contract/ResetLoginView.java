package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.callback.SubRealListener;

/**
 * The dark theme's two-field form (name and id number) with a submit button.
 */
public interface ResetLoginView {

    /** Hears the two fields, with id type 1 (identity card), on submit. */
    void setSubmitListener(SubRealListener submitListener);

    void setCloseClickListener(View.OnClickListener listener);

    void setCloseVisible(boolean visible);
}
