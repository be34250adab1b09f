/*
 * Error callback for MobileModel login; its body ignores both the error code and the message.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.onLoginErrorListener;

class MobileLoginErrorListener implements onLoginErrorListener {

    final MobileModel model;

    MobileLoginErrorListener(MobileModel model) {
        this.model = model;
    }

    @Override
    public void onError(int code, String info) {
    }
}
