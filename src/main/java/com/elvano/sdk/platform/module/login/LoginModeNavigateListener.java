/*
 * Returns to the login page from the more-modes page. It tells the page whether the session's
 * current model is the mob login model.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.account.SessionManager;

/**
 * 切换登录页面的点击监听
 */
class LoginModeNavigateListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    LoginModeNavigateListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String name = SessionManager.getInstance().getCurrentModel();
        // isMob is true only for an exact match with MobLoginModel's fully qualified name; a null
        // current model gives false.
        boolean isMob = "com.elvano.sdk.platform.module.login.MobLoginModel".equals(name);
        // Like the other navigation calls, the caller model is passed as a literal class name
        // string.
        SdkPlatform.getInstance().showLoginPage(model.activity, "com.elvano.sdk.platform.module.login.LoginModeMoreModel", isMob);
    }
}
