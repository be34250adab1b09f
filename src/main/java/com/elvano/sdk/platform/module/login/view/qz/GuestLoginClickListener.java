/*
 * Gates the quick-experience button. The wrapped listener runs only when checkAgreement accepts;
 * otherwise "guestLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class GuestLoginClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;


  GuestLoginClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("guestLogin")) {
      this.listener.onClick(v);
    }
  }
}
