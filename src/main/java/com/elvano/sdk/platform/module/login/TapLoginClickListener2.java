/*
 * Starts TapTap login on the shared MobLoginModel when the TapTap button is tapped.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

// taptap登录
class TapLoginClickListener2 implements View.OnClickListener {

    final MobLoginModel model;

    TapLoginClickListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.tapLogin();
    }
}
