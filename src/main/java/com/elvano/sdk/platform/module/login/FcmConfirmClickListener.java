/*
 * Handles the confirm button on the real-name intercept dialog. It records a click and closes the
 * dialog's activity, with no other action.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.StatisticsManager;

/********************实名认证拦截弹框***************/
//点击 确认按钮
class FcmConfirmClickListener implements View.OnClickListener {

    final RealNameInterceptModel model;

    FcmConfirmClickListener(RealNameInterceptModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().record("ConfirmFcm", "点击确认防沉迷按钮", "11.3.2");
        model.activity.finish();
    }
}
