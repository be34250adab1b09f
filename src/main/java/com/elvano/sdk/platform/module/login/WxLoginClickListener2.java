/*
 * Starts WeChat login on the shared MobLoginModel when the WeChat button is tapped.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

// 微信登录
class WxLoginClickListener2 implements View.OnClickListener {

    final MobLoginModel model;

    WxLoginClickListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        model.wxLogin();
    }
}
