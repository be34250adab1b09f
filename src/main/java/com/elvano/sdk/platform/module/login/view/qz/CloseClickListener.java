/*
 * The close icon of the login-method list's consent dialog: closes the dialog and tells the host's
 * loginCallback that the user closed it, like the dark theme's list does.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final LoginMethodDialog host;

  CloseClickListener(LoginMethodDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    this.host.dialog.dismiss();
    if (this.host.loginCallback != null) {
      this.host.loginCallback.onSwitchAccount();
    }
  }
}
