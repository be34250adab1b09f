/*
 * Forwards a click on the TapTap button to the model's tapLogin.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * TapTap 登录的点击监听
 */
class TapLoginClickListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    TapLoginClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.tapLogin();
    }
}
