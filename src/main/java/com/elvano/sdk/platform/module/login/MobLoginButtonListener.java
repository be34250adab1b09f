/*
 * Forwards a click on the mob login button to MobLoginModel.login.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * button的点击监听
 */
class MobLoginButtonListener implements View.OnClickListener {
    final MobLoginModel model;

    MobLoginButtonListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.login();
    }
}
