/*
 * Routes a login entry tap, identified by a string key, to the matching login method on the shared
 * MobLoginModel. Keys it does not recognise fall through the switch and do nothing.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.SingleDataClickListener;

/**
 * 登录入口点击
 */
class LoginEntryClickListener implements SingleDataClickListener {

    final MobLoginModel model;

    LoginEntryClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String data) {
        // A null key would make the String switch throw a NullPointerException.
        switch (data) {
            case "loginModelMore":
                // Opens the more-logins page and passes this model's class name as the page to
                // use.
                SdkPlatform.getInstance().openMoreLogin(model.activity, "com.elvano.sdk.platform.module.login.MobLoginModel");
                break;
            case "mobLogin":
                model.mobLogin();
                break;
            case "wxLogin":
                model.wxLogin();
                break;
            case "yooZooAccountLogin":
                model.accountLogin();
                break;
            case "tapLogin":
                model.tapLogin();
                break;
            case "qqLogin":
                model.qqLogin();
                break;
            case "dyLogin":
                // Douyin login goes through SdkManager with the activity, not through a method on
                // the model.
                SdkManager.getInstance().dyLogin(model.activity);
                break;
            case "selectLogin":
                model.selectLogin();
                break;
            case "guestLogin":
                model.guestLogin();
                break;
        }
    }
}
