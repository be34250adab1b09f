/*
 * Forwards a click on the QQ button to the model's qqLogin.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * qq 的点击监听
 */
class QqLoginClickListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    QqLoginClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.qqLogin();
    }
}
