/*
 * Records a clickLoginAllPrivacy tracking event when the privacy area on the SelectModelNew screen
 * is clicked; no login state changes.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.LoginTracker;

class LoginPrivacyClickListener implements View.OnClickListener {
    final SelectModelNew model;

    LoginPrivacyClickListener(SelectModelNew model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        LoginTracker.getInstance().trackPrivacyClick("clickLoginAllPrivacy", false, false);
    }
}
