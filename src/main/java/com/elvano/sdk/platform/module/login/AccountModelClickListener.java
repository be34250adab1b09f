/*
 * Opens the account page through PageNavigator for the account currently selected in the
 * AccountModel list. It passes the AccountModel class name as the caller, then finishes the
 * current activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.PageNavigator;

class AccountModelClickListener implements View.OnClickListener {
    final AccountModel model;

    AccountModelClickListener(AccountModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        PageNavigator.getInstance().navigate(this.model.activity, this.model.accountList.getSelected(), "com.elvano.sdk.platform.module.login.AccountModel", true);
        this.model.activity.finish();
    }
}
