package com.elvano.sdk.platform.module.login.view.yz6;

import android.view.View;

import com.elvano.sdk.platform.callback.SubRealListener;

/**
 * Submit button of the two-field form: hands the name, id type 1 (identity card) and the id
 * number to the listener, which checks them.
 */
class ResetLoginSubmitHandler implements View.OnClickListener {
    final ResetLoginLayout owner;
    final SubRealListener listener;

    ResetLoginSubmitHandler(ResetLoginLayout owner, SubRealListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(owner.nameInput.getText(), 1, owner.idNumberInput.getText());
    }
}
