/*
 * Handles the "use another account" choice on the QR login page. It records a click, logs out the
 * current account, and closes the page.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

// 扫码界面：使用其他账号登录
class QrOtherAccountClickListener implements View.OnClickListener {

    final QRLoginModel model;

    QrOtherAccountClickListener(QRLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().record("QrCodeOtherAccount", "使用其他账号登录", "11.1.4");
        // Logout uses the same 0 argument as the personal center logout.
        SdkPlatform.getInstance().logout(model.activity, 0);
        model.activity.finish();
    }
}
