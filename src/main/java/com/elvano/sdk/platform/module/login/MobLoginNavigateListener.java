/*
 * Opens the mob login page from the more-modes page, but only once the mob configuration has been
 * loaded.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.account.SdkPlatform;

/**
 * mobLogin 的点击监听
 */
class MobLoginNavigateListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    MobLoginNavigateListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no config, the mob SDK is initialised again and the user is asked to retry. This
        // click goes no further, and a later click proceeds once getPreVerifyInfo returns a value.
        if (ConfigManager.getInstance().getPreVerifyInfo() == null) {
            SdkManager.getInstance().mobSdkInit();
            ToastUtils.show(model.activity, "移动网络不给力，请稍后再试");
            return;
        }
        // Tracking happens only on the path that actually opens the page.
        EventTracker.trackEvent(model.activity, "登录方式选择_mobLogin", "mobile");
        SdkPlatform.getInstance().showMobLogin(model.activity, "com.elvano.sdk.platform.module.login.LoginModeMoreModel");
    }
}
