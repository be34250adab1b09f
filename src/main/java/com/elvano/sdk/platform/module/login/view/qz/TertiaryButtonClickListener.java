/*
 * Gates the more-methods button. The wrapped listener runs only when checkAgreement accepts;
 * otherwise "loginModelMore" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class TertiaryButtonClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;

  TertiaryButtonClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("loginModelMore")) {
      this.listener.onClick(v);
    }
  }
}
