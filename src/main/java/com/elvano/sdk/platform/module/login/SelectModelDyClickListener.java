/*
 * Handles a view click by asking the SdkManager singleton to run dyLogin with the SelectModelNew
 * activity, bypassing the model's own methods.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.SdkManager;

class SelectModelDyClickListener implements View.OnClickListener {
    final SelectModelNew model;

    SelectModelDyClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(View view) {
        SdkManager.getInstance().dyLogin(this.model.activity);
    }
}
