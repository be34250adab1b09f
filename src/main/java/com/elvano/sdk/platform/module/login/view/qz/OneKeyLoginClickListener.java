/*
 * Gates the one-tap login button. The wrapped listener runs only when checkAgreement accepts;
 * otherwise "mobLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;

class OneKeyLoginClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final SingleClickListener listener;

  OneKeyLoginClickListener(FreeCodeLoginView loginView, SingleClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("mobLogin")) {
      this.listener.onClick();
    }
  }
}
