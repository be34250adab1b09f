/*
 * Handles a tap on the login page's agreement link, which passes a string flag. It reports the tap
 * only for "true", but opens the privacy page in a web view for any value.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.entity.InitConfig;

class PrivacyCheckListener implements SingleDataClickListener {

    final MobLoginModel model;

    PrivacyCheckListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String data) {
        // 点击登录页协议，data 为 "true" 时上报
        if ("true".equals(data)) {
            LoginTracker.getInstance().trackPrivacyClick("clickLoginPrivacy", false, false);
        }

        // The web view opens whether or not the event was reported; if there is no privacy config,
        // the tap does nothing more.
        InitConfig config = ConfigManager.getInstance().getPrivacyConfig();
        if (config != null) {
            // Passes the config value as the page to load, with the remaining arguments given as
            // they stand.
            WebViewLauncher.getInstance().open(model.activity, config.getValue(), false, -1, "show", true);
        }
    }
}
