/*
 * Opens the account page through AccountPageLauncher for the account currently selected in the
 * AccountModel list. It passes the AccountModel class name as the caller, then finishes the
 * current activity.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.AccountPageLauncher;

class AccountModelClickListener implements View.OnClickListener {
    final AccountModel model;

    AccountModelClickListener(AccountModel accountModel) {
        this.model = accountModel;
    }

    @Override
    public void onClick(View view) {
        AccountPageLauncher.getInstance().open(this.model.activity, this.model.accountList.getSelected(), "com.elvano.sdk.platform.module.login.AccountModel", true);
        this.model.activity.finish();
    }
}
