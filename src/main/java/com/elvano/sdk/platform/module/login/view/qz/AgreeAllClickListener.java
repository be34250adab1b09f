/*
 * Completes a pending login after consent. It reports the stored login type and then
 * "agreeAllPrivacy" to the host's loginCallback, in that order, and only then dismisses the host's
 * dialog.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class AgreeAllClickListener implements View.OnClickListener {
  final LoginMethodDialog host;
  final String loginType;

  AgreeAllClickListener(LoginMethodDialog host, String loginType) {
    this.host = host;
    this.loginType = loginType;
  }

  @Override
  public void onClick(View view) {
    this.host.loginCallback.onClick(this.loginType);
    this.host.loginCallback.onClick("agreeAllPrivacy");
    this.host.dialog.dismiss();
  }
}
