/*
 * Drops the login that waited on consent once the user ticks or unticks the agreement box
 * directly: that login only continues through the consent dialog's confirm.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.widget.CompoundButton;

class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
  final FreeCodeLoginView loginView;

  AgreeCheckChangeListener(FreeCodeLoginView loginView) {
    this.loginView = loginView;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    this.loginView.pendingLoginType = "";
  }
}
