/*
 * Gates the TapTap button. The wrapped listener runs only when checkAgreement accepts; otherwise
 * "tapLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class TapLoginClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;

  TapLoginClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("tapLogin")) {
      this.listener.onClick(v);
    }
  }
}
