/*
 * Closes the account-deletion cooling-off screen. It logs a statistics event, returns the user to
 * the login flow through SdkPlatform.backToLogin with a null account, then finishes the
 * AccountDeleteModel activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

class AccountDeleteCloseClickListener implements View.OnClickListener {
    final AccountDeleteModel model;

    AccountDeleteCloseClickListener(AccountDeleteModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().record("CloseAccountCoolingOff", "关闭冷静期界面", "11.5.7");
        // backToLogin receives the activity before finish is called on it.
        SdkPlatform.getInstance().backToLogin(this.model.activity, null);
        this.model.activity.finish();
    }
}
