/*
 * Handles the logout button in the personal center. It creates the logout dialog, records category
 * and event statistics, sets the dialog window to a centred 305×132 dp box with a transparent
 * background, attaches confirm and cancel listeners, and shows it. The listeners receive this
 * object and reach the activity through its model.
 */
package com.elvano.sdk.platform.module.login;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.module.DialogManager;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

// 退出登录
class LogoutClickListener implements View.OnClickListener {

    final PersonalCenterModel model;

    LogoutClickListener(PersonalCenterModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LogoutDialog dialog = DialogManager.getInstance().createLogoutDialog(model.activity, true);
        StatisticsManager.getInstance().record("Basic", "基础功能", "11");
        StatisticsManager.getInstance().record("Logout", "退出登录", "11.6");
        // getWindow can return null, and then the dialog is shown with its default window
        // settings.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default frame.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // The current attributes are copied first, so only gravity and size change and
            // everything else stays the same.
            lp.copyFrom(dialogWindow.getAttributes());
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Sizes are set in dp and turned into pixels for this screen's density.
            lp.width = DensityUtil.dpToPx(model.activity, 305.0F);
            lp.height = DensityUtil.dpToPx(model.activity, 132.0F);
            dialogWindow.setAttributes(lp);
        }
        // Both listeners hold the dialog so they can dismiss it, and hold this listener to reach
        // model.activity.
        dialog.setConfirmClickListener(new LogoutConfirmClickListener(this,dialog));
        dialog.setCancelClickListener(new LogoutCancelClickListener(this,dialog));
        dialog.show();
    }


}
