/*
 * Opens the MobilePswModel page with the current login params, then closes the current activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.PageNavigator;

class MobilePswRegisterClickListener implements View.OnClickListener {

    final MobilePswModel model;

    MobilePswRegisterClickListener(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        PageNavigator.getInstance().navigate(model.activity, model.loginParams, "com.elvano.sdk.platform.module.login.MobilePswModel", false);
        // Finishing after navigation removes this page from the back stack, so back does not
        // return to it.
        model.activity.finish();
    }
}
