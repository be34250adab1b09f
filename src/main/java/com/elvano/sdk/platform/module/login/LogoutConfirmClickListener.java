/*
 * Confirms logout from the logout dialog: it records a click, dismisses the dialog, logs out
 * through SdkPlatform, then records logout and float-window events using the personal center
 * activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.EventLogger;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

class LogoutConfirmClickListener implements View.OnClickListener {
    final LogoutClickListener parent;
    final LogoutDialog dialog;

    LogoutConfirmClickListener(LogoutClickListener parent, LogoutDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().record("ConfirmLogout", "确认登出", "11.6.1");
        // The dialog is dismissed before logout, so it is gone before any screen change that
        // logout causes.
        dialog.dismiss();
        // The activity comes through the parent LogoutClickListener's model; the 0 argument is
        // passed as it stands.
        SdkPlatform.getInstance().logout(parent.model.activity, 0);
        EventTracker.trackEvent(parent.model.activity, "注销", "signout");
        EventLogger.log(parent.model.activity, "YZSDK_ClickFloatWindowButton", "点击个人中心", 1);
    }
}
