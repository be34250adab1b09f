/*
 * On the account-deletion cooling-off screen, logs a statistic and asks SdkPlatform.continueLogin
 * to resume login with the AccountDeleteModel's account. Unlike the close and instructions
 * listeners, it does not finish the activity itself.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

class AccountDeleteContinueClickListener implements View.OnClickListener {
    final AccountDeleteModel model;

    AccountDeleteContinueClickListener(AccountDeleteModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().record("ContinueToLogin", "点击登录解除冷静期", "11.5.4");
        SdkPlatform.getInstance().continueLogin(this.model.activity, this.model.account);
    }
}
