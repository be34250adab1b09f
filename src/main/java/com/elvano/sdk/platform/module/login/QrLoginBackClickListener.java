/*
 * Handles a button on the QR login page. It records a click, confirms the QR login for the model's
 * scanned qrCode, and closes the page.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

/**
 * 扫码登录界面
 */
class QrLoginBackClickListener implements View.OnClickListener {

    final QRLoginModel model;

    QrLoginBackClickListener(QRLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().record("QrLogin", "扫码登录", "11.1.1");
        // The confirm call runs before finish, so model.qrCode is read while the page is still
        // alive.
        SdkPlatform.getInstance().confirmQrLogin(model.qrCode);
        model.activity.finish();
    }
}
