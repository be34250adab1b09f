/*
 * Handles password login errors for MobilePswModel. Only error code 15 reapplies the saved area
 * code to the view, and other codes are ignored.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.onLoginErrorListener;

class MobilePswErrorListener implements onLoginErrorListener {

    final MobilePswModel model;

    MobilePswErrorListener(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onError(int code, String info) {
        if (code == 15) {
            // Restores the area code that MobilePswLoginListener last saved from a non-empty
            // input.
            model.view.applyAreaCode(model.areaCode);
        }
    }
}
