package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.contract.QrLoginView;
import com.elvano.sdk.platform.module.login.view.qz.QzQRLoginLayout;
import com.elvano.sdk.platform.module.login.view.yz6.Yz6QRLoginLayout;

/** The desktop QR login page: confirm logs the desktop in with this account; "other account" logs out. */
public class QRLoginModel extends SdkModule {
    /** The scanned login code (page data). */
    final String qrCode;

    public QRLoginModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        qrCode = intent.getStringExtra(PageNavigator.DATA_KEY);
        QrLoginView view = LoginTheme.isYz6() ? new Yz6QRLoginLayout(activity) : new QzQRLoginLayout(activity);
        view.setLoginClickListener(new QrLoginBackClickListener(this));
        view.setSwitchAccountClickListener(new QrOtherAccountClickListener(this));
        setContentView((View) view);
    }
}
