/*
 * Opens the cooling-off instructions from the account-deletion screen. It logs three levels of
 * statistics, passes the model's account and coolingOffInfo to
 * SdkPlatform.showCoolingOffInstructions, then finishes the current activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

class AccountDeleteCoolingOffClickListener implements View.OnClickListener {
    final AccountDeleteModel model;

    AccountDeleteCoolingOffClickListener(AccountDeleteModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().record("Basic", "基础功能", "11");
        StatisticsManager.getInstance().record("AccountCoolingOff", "账号删除冷静期", "11.5");
        StatisticsManager.getInstance().record("ClickDelAccountInstructions", "查看冷静期说明", "11.5.2");
        // The instructions are requested with the activity before finish is called on it.
        SdkPlatform.getInstance().showCoolingOffInstructions(this.model.activity, this.model.account, this.model.coolingOffInfo);
        this.model.activity.finish();
    }
}
