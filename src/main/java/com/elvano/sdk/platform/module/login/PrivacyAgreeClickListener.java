/*
 * Records a "clickLoginAllPrivacy" tracking event when the privacy agreement control is tapped;
 * the tap does nothing else.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.LoginTracker;

/**
 * 隐私协议
 */
class PrivacyAgreeClickListener implements View.OnClickListener {

    final MobLoginModel model;

    PrivacyAgreeClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LoginTracker.getInstance().trackPrivacyClick("clickLoginAllPrivacy", false, false);
    }
}
