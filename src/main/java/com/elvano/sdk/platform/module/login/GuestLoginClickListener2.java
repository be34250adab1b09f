/*
 * Starts guest login on the shared MobLoginModel when the guest login button is tapped.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

// 游客登录
class GuestLoginClickListener2 implements View.OnClickListener {

    final MobLoginModel model;

    GuestLoginClickListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.guestLogin();
    }
}
