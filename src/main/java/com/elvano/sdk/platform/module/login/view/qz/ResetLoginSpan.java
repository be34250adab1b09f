/*
 * The 重置登录 words in the login-management hint of either theme: the same as a tap on the
 * screen's reset button, the button beside the hint.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.elvano.sdk.platform.common.view.qz.QzXButton;

public class ResetLoginSpan extends ClickableSpan {
  final View view;

  public ResetLoginSpan(View view) {
    this.view = view;
  }

  @Override
  public void onClick(View widget) {
    ViewGroup parent = (ViewGroup) widget.getParent();
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChildAt(i) instanceof QzXButton) {
        parent.getChildAt(i).performClick();
        return;
      }
    }
  }
}
