package com.elvano.sdk.platform.common.view.sendcode;

import com.elvano.sdk.platform.common.util.SdkLog;

/** Answer of an account request made for a code/login form: a result, or a failure code. */
public abstract class SendCodeCallback<T> {
    public abstract void onSuccess(T data);

    /** Base failure handling: logs the code. */
    public void onFailure(int code) {
        SdkLog.debug("request failed, code = " + code);
    }

    /** A failure with the server's message; handled as {@link #onFailure(int)}. */
    public void onFailure(int code, String msg) {
        SdkLog.debug("request failed: " + msg);
        onFailure(code);
    }
}
