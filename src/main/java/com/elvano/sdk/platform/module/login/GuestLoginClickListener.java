/*
 * Starts a guest login from the mob login page.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.account.SdkPlatform;

class GuestLoginClickListener implements View.OnClickListener {
    final MobLoginModel model;

    GuestLoginClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // The login type is set before guestLogin so that the tracker has it when the login is
        // reported.
        LoginTracker.getInstance().recordLoginType("Guest");
        SdkPlatform.getInstance().guestLogin(model.activity, null);
    }
}
