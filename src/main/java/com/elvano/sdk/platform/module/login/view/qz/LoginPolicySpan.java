/*
 * Link on the 登录政策 in the one-tap screen's agreement sentence: reports "true" to the view's
 * loginListener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.text.style.ClickableSpan;
import android.view.View;

class LoginPolicySpan extends ClickableSpan {
  final FreeCodeLoginView loginView;

  LoginPolicySpan(FreeCodeLoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public void onClick(View widget) {
    if (this.loginView.loginListener != null) {
      this.loginView.loginListener.onClick("true");
    }
  }
}
