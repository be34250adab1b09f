/*
 * Forwards a tap on one agreement link, in the agreement box or in the consent dialog, to the
 * model's listener for that agreement, with "true" for a tap on the login screen.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleDataClickListener;

class AgreeCheckListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final SingleDataClickListener listener;

  AgreeCheckListener(FreeCodeLoginView loginView, SingleDataClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.listener != null) {
      this.listener.onClick("true");
    }
  }
}
