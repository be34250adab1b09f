package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.yz6.ResetLoginLayout;

/**
 * The real-name page: name and id-card number (the two-field form, the only real-name view of
 * both themes) with the name the game gave (page data), checked by RealNameSubmitListener and
 * verified on the server.
 */
public class RealNameModel extends SdkModule {

    public RealNameModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        ResetLoginLayout view = new ResetLoginLayout(activity);
        view.build("根据国家防沉迷规定，游戏用户需完成实名认证，请填写真实姓名和身份证号", intent.getStringExtra(PageNavigator.DATA_KEY));
        view.setSubmitListener(new RealNameSubmitListener(this));
        view.setCloseClickListener(v -> activity.finish());
        setContentView(view);
    }

    /** A page closed without a pass drops what waited for the verification (e.g. a pay's order). */
    @Override
    public void onDestroy() {
        SessionManager.getInstance().runAfterRealName(null);
    }
}
