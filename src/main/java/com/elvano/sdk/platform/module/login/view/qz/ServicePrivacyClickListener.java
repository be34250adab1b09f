/*
 * Forwards a tap to the host LoginMethodDialog's loginCallback as the fixed action
 * "servicePrivacy", ignoring which view was clicked.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

class ServicePrivacyClickListener implements View.OnClickListener {
  final LoginMethodDialog host;

  ServicePrivacyClickListener(LoginMethodDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View view) {
    this.host.loginCallback.onClick("servicePrivacy");
  }
}
