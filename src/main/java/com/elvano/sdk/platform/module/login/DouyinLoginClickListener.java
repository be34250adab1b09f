/*
 * Starts dyLogin through SdkManager with the model's activity. The model has no method of its own
 * for this.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.SdkManager;

/**
 * 抖音登录的点击监听
 */
class DouyinLoginClickListener implements View.OnClickListener {
    final LoginModeMoreModel model;

    DouyinLoginClickListener(LoginModeMoreModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        SdkManager.getInstance().dyLogin(model.activity);
    }
}
