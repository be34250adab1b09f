/*
 * Click handler for cancelling logout: it dismisses the LogoutDialog and records a CancelLogout
 * statistics event, without invoking any logout action or callback.
 */
package com.elvano.sdk.platform;

import android.view.View;

import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

class LogoutCancelListener implements View.OnClickListener {
    final SdkManager  manager;
    final LogoutDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        StatisticsManager.getInstance()
                         .record("CancelLogout", "取消登出", "11.6.2");
    }

    LogoutCancelListener(SdkManager manager, LogoutDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }
}
