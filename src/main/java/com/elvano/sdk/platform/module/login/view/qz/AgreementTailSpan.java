/*
 * Link on the operator privacy terms in the one-tap screen's agreement sentence: reports "true" to the view's
 * registerListener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.text.style.ClickableSpan;
import android.view.View;

class AgreementTailSpan extends ClickableSpan {
  final FreeCodeLoginView loginView;

  AgreementTailSpan(FreeCodeLoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public void onClick(View widget) {
    if (this.loginView.registerListener != null) {
      this.loginView.registerListener.onClick("true");
    }
  }
}
