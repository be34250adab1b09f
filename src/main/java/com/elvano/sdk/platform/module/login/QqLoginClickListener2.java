/*
 * Starts QQ login on the shared MobLoginModel when the QQ button is tapped.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

// qq登录
class QqLoginClickListener2 implements View.OnClickListener {

    final MobLoginModel model;

    QqLoginClickListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.qqLogin();
    }
}
