/*
 * Handles a view click by starting a guest login through SelectModelNew.guestLogin; which view was
 * clicked does not matter.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class SelectModelSecondClickListener implements View.OnClickListener {
    final SelectModelNew model;

    SelectModelSecondClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(View view) {
        this.model.guestLogin();
    }
}
