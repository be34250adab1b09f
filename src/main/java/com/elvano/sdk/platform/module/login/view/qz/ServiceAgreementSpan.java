/*
 * Link on the 用户服务协议 in the one-tap screen's agreement sentence: reports "true" to the view's
 * codeListener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.text.style.ClickableSpan;
import android.view.View;

class ServiceAgreementSpan extends ClickableSpan {
  final FreeCodeLoginView loginView;

  ServiceAgreementSpan(FreeCodeLoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public void onClick(View widget) {
    if (this.loginView.codeListener != null) {
      this.loginView.codeListener.onClick("true");
    }
  }
}
