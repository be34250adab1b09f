/*
 * The cancel button of the login-method list's consent dialog: closes the dialog and tells the host's
 * loginCallback that the user declined, like the dark theme's list does.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final LoginMethodDialog host;

  CancelClickListener(LoginMethodDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    this.host.dialog.dismiss();
    if (this.host.loginCallback != null) {
      this.host.loginCallback.onLoginTypeCancel();
    }
  }
}
