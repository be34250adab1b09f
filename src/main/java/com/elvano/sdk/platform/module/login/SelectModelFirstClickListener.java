/*
 * Handles a view click by calling showAccountLogin on SelectModelNew, which switches the screen to
 * the account login view.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

class SelectModelFirstClickListener implements View.OnClickListener {
    final SelectModelNew model;

    SelectModelFirstClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(View view) {
        this.model.showAccountLogin();
    }
}
