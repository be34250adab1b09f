/*
 * Forwards a click on the wx button to the model's wxLogin, which does the actual work.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * wx 的点击监听
 */
class WxLoginClickListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    WxLoginClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.wxLogin();
    }
}
