/*
 * Dispatches the string action from the more-login-modes page. Login types call the model or
 * SdkManager, and the two policy actions record a privacy view and open the configured URL in the
 * web view. "agreeAllPrivacy" only records a click. Unknown strings fall through and do nothing.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.entity.InitConfig;

/**
 * 点击具体登录方式进入
 */
class LoginModeMoreClickListener implements SingleDataClickListener {
    final LoginModeMoreModel model;

    LoginModeMoreClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String type) {
        switch (type) {
            case "wxLogin":
                model.wxLogin();
                break;
            case "qqLogin":
                model.qqLogin();
                break;
            case "guest":
                model.guestLogin();
                break;
            case "servicePrivacy":
                EventTracker.trackEvent(model.activity, "点击查看用户协议", "userterms");
                // A null config means no agreement page is opened, though the view event has
                // already been tracked.
                InitConfig config = ConfigManager.getInstance().getUserAgreementConfig();
                if (config != null) {
                    WebViewLauncher.getInstance().open(model.activity, config.getValue(), false, -1, "show", true);
                }
                break;
            case "loginPrivacy":
                EventTracker.trackEvent(model.activity, "点击查看登录政策", "userterms");
                // The config variable declared in the servicePrivacy case is reused here, which
                // Java allows within one switch block.
                config = ConfigManager.getInstance().getPrivacyConfig();
                if (config != null) {
                    WebViewLauncher.getInstance().open(model.activity, config.getValue(), false, -1, "show", true);
                }
                break;
            case "tapLogin":
                model.tapLogin();
                break;
            case "douyinapi":
                SdkManager.getInstance().dyLogin(model.activity);
                break;
            case "agreeAllPrivacy":
                // 全部同意
                StatisticsManager.getInstance().record("AllAgreeLogAgreement", "点击登录页全部同意", "2.1.1.3");
                // Only analytics are recorded here; this listener changes no agreement state.
                break;
        }
    }
}
