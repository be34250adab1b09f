/*
 * The get-code button of the reset form: hands the account typed in to the listener, which asks
 * the server for a code.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

import com.elvano.sdk.platform.callback.NextClickListener;

class CountdownClickListener implements View.OnClickListener {
  final ResetPasswordLayout owner;
  final NextClickListener listener;

  CountdownClickListener(ResetPasswordLayout owner, NextClickListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    this.listener.onClick(this.owner.accountInput.getInputText());
  }
}
