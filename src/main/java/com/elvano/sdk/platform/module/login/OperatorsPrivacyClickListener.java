/*
 * Opens the carrier privacy page from the mob login page. It records a view every time, and
 * records a privacy click as well when the data string is "true".
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.account.WebViewLauncher;

class OperatorsPrivacyClickListener implements SingleDataClickListener {
    final MobLoginModel model;

    OperatorsPrivacyClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String data) {
        EventTracker.trackEvent(model.activity, "点击查看运营商协议", "privacy");
        if ("true".equals(data)) {
            LoginTracker.getInstance().trackPrivacyClick("clickLoginOperatorsPrivacy", false, false);
        }
        // The URL comes from the mob config, which this listener expects to be loaded already.
        String operatorsPrivacy = ConfigManager.getInstance().getPreVerifyInfo().getPrivacyUrl();
        // A null URL leaves the page unopened, but both tracking calls have already run.
        if (operatorsPrivacy != null) {
            WebViewLauncher.getInstance().open(model.activity, operatorsPrivacy, false, -1, "show", true);
        }
    }
}
