/*
 * Opens the account login page from the mob login page. The caller is named as SelectModelNew by a
 * literal class name string.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;

class SelectModelClickListener implements View.OnClickListener {
    final MobLoginModel model;

    SelectModelClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        SdkPlatform.getInstance().showAccountLogin(model.activity, "com.elvano.sdk.platform.module.login.SelectModelNew");
    }
}
