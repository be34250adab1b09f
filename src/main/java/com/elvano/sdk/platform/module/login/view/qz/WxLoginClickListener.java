/*
 * Gates the WeChat button. The wrapped listener runs only when checkAgreement accepts; otherwise
 * "wxLogin" becomes the pending type and the consent dialog opens.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class WxLoginClickListener implements View.OnClickListener {
  final FreeCodeLoginView loginView;
  final View.OnClickListener listener;

  WxLoginClickListener(FreeCodeLoginView loginView, View.OnClickListener listener) {
    this.loginView = loginView;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    if (this.loginView.checkAgreement("wxLogin")) {
      this.listener.onClick(v);
    }
  }
}
