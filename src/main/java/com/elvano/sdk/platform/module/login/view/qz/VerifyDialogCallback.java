/*
 * Confirm of the one-tap screen's consent dialog: ticks the agreement box, closes the dialog and
 * hands the login that waited on consent to the view's guestListener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class VerifyDialogCallback implements View.OnClickListener {
  final FreeCodeLoginView loginView;

  VerifyDialogCallback(FreeCodeLoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public void onClick(View v) {
    String loginType = this.loginView.pendingLoginType;
    this.loginView.agreeBox.setChecked(true);
    this.loginView.dialog.dismiss();
    if (this.loginView.guestListener != null && !loginType.isEmpty()) {
      this.loginView.guestListener.onClick(loginType);
    }
  }
}
