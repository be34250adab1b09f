/*
 * Forwards the two-argument "next" click, a verify code and a phone number, to
 * SelectModelNew.loginWithCode, while the single-argument click does nothing.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.NextClickListener;

class SelectModelNextClickListener implements NextClickListener {
    final SelectModelNew model;

    SelectModelNextClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(String phone) {
    }

    @Override
    public void onClick(String verifyCode, String phone) {
        // The argument order matches loginWithCode: code first, then phone.
        this.model.loginWithCode(verifyCode, phone);
    }
}
