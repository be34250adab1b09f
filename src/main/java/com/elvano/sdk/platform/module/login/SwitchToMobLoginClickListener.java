/*
 * Switches from the mob login page to the phone login page. MobLoginModel is passed as the caller
 * by a literal class name string.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;

class SwitchToMobLoginClickListener implements View.OnClickListener {
    final MobLoginModel model;

    SwitchToMobLoginClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        SdkPlatform.getInstance().showPhoneLogin(model.activity, "com.elvano.sdk.platform.module.login.MobLoginModel");
    }
}
