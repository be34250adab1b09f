/*
 * Gates the account-login button. The wrapped listener runs only when checkAgreement accepts;
 * otherwise "yooZooAccountLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class QuaternaryButtonClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;

  QuaternaryButtonClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("yooZooAccountLogin")) {
      this.listener.onClick(v);
    }
  }
}
