/*
 * Gates the phone-verify button. The wrapped listener runs only when checkAgreement accepts;
 * otherwise "selectLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class SecondaryButtonClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;

  SecondaryButtonClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("selectLogin")) {
      this.listener.onClick(v);
    }
  }
}
