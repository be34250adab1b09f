/*
 * Cancels the login from the account deletion page. It records a click, calls
 * SdkPlatform.cancelLogin with a null message, and closes the page.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

// 取消登录点击事件
class CancelLoginClickListener implements View.OnClickListener {

    final AccountDeleteModel model;

    CancelLoginClickListener(AccountDeleteModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().record("CancelLogin", "取消登录", "11.5.5");
        SdkPlatform.getInstance().cancelLogin(model.activity, null);
        model.activity.finish();
    }
}
