/*
 * Cancels logout from the logout dialog by dismissing it and recording a cancel click; the user
 * stays logged in.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

class LogoutCancelClickListener implements View.OnClickListener {
    final LogoutClickListener parent;
    final LogoutDialog dialog;

    LogoutCancelClickListener(LogoutClickListener parent, LogoutDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The parent field is stored but not read here; only the dialog is needed.
        dialog.dismiss();
        StatisticsManager.getInstance().record("CancelLogout", "取消登出", "11.6.2");
    }
}
