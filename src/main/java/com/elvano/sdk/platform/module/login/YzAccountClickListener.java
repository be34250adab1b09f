/*
 * Records the selection of the yzaccount login mode and opens the account login page.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.account.SdkPlatform;

/**
 * yzaccount 的点击监听
 */
class YzAccountClickListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    YzAccountClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(model.activity, "登录方式选择_游族账号", "yzaccount");
        // The caller is given as a literal fully qualified class name, so moving or renaming
        // LoginModeMoreModel will not update this string.
        SdkPlatform.getInstance().showAccountLogin(model.activity, "com.elvano.sdk.platform.module.login.LoginModeMoreModel");
    }
}
