/*
 * Records a clickLoginAllPrivacy tracking event when the privacy area on the AccountModel screen
 * is clicked; no login state changes.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.common.util.LoginTracker;

class AccountPrivacyClickListener implements View.OnClickListener {
    final AccountModel model;

    AccountPrivacyClickListener(AccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        LoginTracker.getInstance().trackPrivacyClick("clickLoginAllPrivacy", false, false);
    }
}
