/*
 * Opens the user agreement for the SelectModelNew screen. It records a clickLoginUserPrivacy event
 * only when the click string is "true", then opens a web view on the value of the user-agreement
 * InitConfig from ConfigManager, tagged "LoginPrivacy".
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.entity.InitConfig;

class UserPrivacyClickListener implements SingleDataClickListener {
    final SelectModelNew model;

    UserPrivacyClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(String data) {
        // Any other string, including null, skips tracking but still opens the page.
        if ("true".equals(data)) {
            LoginTracker.getInstance().trackPrivacyClick("clickLoginUserPrivacy", false, false);
        }
        InitConfig config = ConfigManager.getInstance().getUserAgreementConfig();
        // If no user-agreement config is loaded, nothing opens.
        if (config != null) {
            WebViewLauncher.getInstance().open(this.model.activity, config.getValue(), false, -1, "show", true, "LoginPrivacy");
        }
    }
}
