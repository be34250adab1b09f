/*
 * Builds the theme's method list and routes each of its action slots to a login listener. It also
 * holds the QQ and TapTap starters those listeners call back into. Each listener gets this page,
 * so logins it starts use this page's activity and name.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.module.login.view.contract.LoginActionView;
import com.elvano.sdk.platform.module.login.view.qz.LoginMethodDialog;
import com.elvano.sdk.platform.module.login.view.yz6.LoginTypeDialog;

/**
 * The more-login-methods page: the list of the methods the config allows (qz LoginMethodDialog,
 * yz6 LoginTypeDialog); a third-party or guest login asks for consent to the agreements first.
 */
public class LoginModeMoreModel extends LoginModel {

    public LoginModeMoreModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        LoginActionView actions;
        View view;
        // Only the yz6 dialog gets a close listener; the qz dialog is given only its navigation
        // listener here.
        if (yz6) {
            LoginTypeDialog dialog = new LoginTypeDialog(activity);
            dialog.build();
            dialog.setBackListener(new LoginModeNavigateListener(this));
            // Gives the login up before finishing, as the frame's close icon does.
            dialog.setCloseListener(v -> {
                SdkPlatform.getInstance().cancelLogin(activity, null);
                activity.finish();
            });
            actions = dialog;
            view = dialog;
        } else {
            LoginMethodDialog dialog = new LoginMethodDialog(activity);
            dialog.build();
            dialog.setNavigationClickListener(new LoginModeNavigateListener(this));
            actions = dialog;
            view = dialog;
        }
        // The slots keep the view's setter names but carry other actions: register opens WeChat,
        // back opens QQ, close opens TapTap, and help opens Douyin.
        actions.setDataClickListener(new LoginModeMoreClickListener(this));
        // Opens phone login with this page's class name as its "from".
        actions.setForgotClickListener(v -> SdkPlatform.getInstance().showPhoneLogin(activity, name));
        actions.setQrClickListener(new MobLoginNavigateListener(this));
        actions.setSwitchAccountClickListener(new YzAccountClickListener(this));
        actions.setRegisterClickListener(new WxLoginClickListener(this));
        actions.setBackClickListener(new QqLoginClickListener(this));
        actions.setCloseClickListener(new TapLoginClickListener(this));
        actions.setHelpClickListener(new DouyinLoginClickListener(this));
        setContentView(view);
    }

    void qqLogin() {
        // startQq can return before login when the QQ config has no app id; the listener is then
        // never called.
        startQq(new QqLoginUiListener(this));
    }

    void tapLogin() {
        // The TapTap answer goes to TapTapLoginCallback2.
        startTap(new TapTapLoginCallback2(this));
    }
}
