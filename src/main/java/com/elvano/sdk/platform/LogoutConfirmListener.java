/*
 * Click handler for confirming logout. It dismisses the LogoutDialog, runs the supplied
 * SingleClickListener, then records a ConfirmLogout statistics event and tracks a signout event
 * with the stored context.
 */
package com.elvano.sdk.platform;

import android.content.Context;
import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

class LogoutConfirmListener implements View.OnClickListener {
    final SingleClickListener listener;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Runs before both tracking calls, so an exception thrown by the listener skips the
        // statistics record and the signout event.
        listener.onClick();
        StatisticsManager.getInstance()
                         .record("ConfirmLogout", "确认登出", "11.6.1");
        EventTracker.trackEvent(context, "注销", "signout");
    }

    LogoutConfirmListener(SdkManager manager, LogoutDialog dialog, SingleClickListener listener, Context context) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
        this.context = context;
    }

    final SdkManager  manager;
    final LogoutDialog dialog;
    final Context     context;
}
