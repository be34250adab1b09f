package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.entity.InitConfig;

/**
 * Opens the user agreement from the mob login page. A privacy click is recorded first when the
 * data string is "true".
 */
class UserPrivacyClickListener2 implements SingleDataClickListener {
    final MobLoginModel model;

    UserPrivacyClickListener2(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String data) {
        // "true".equals is null-safe, so null or any other value skips tracking but still opens
        // the agreement.
        if ("true".equals(data)) {
            LoginTracker.getInstance().trackPrivacyClick("clickLoginUserPrivacy", false, false);
        }
        InitConfig config = ConfigManager.getInstance().getUserAgreementConfig();
        // A null agreement config opens nothing.
        if (config != null) {
            WebViewLauncher.getInstance().open(model.activity, config.getValue(), false, -1, "show", true);
        }
    }
}
