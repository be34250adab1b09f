/*
 * Handles the reset button tap for ResetPasswordLayout. It reads both inputs through the layout's
 * package-private fields and stops if the captcha fails InputUtils.isCodeValid or no captcha has
 * been requested yet. Otherwise it hands the captcha and the account to the NextClickListener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.view.View;

import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.util.InputUtils;

class ResetClickListener implements View.OnClickListener {
    final ResetPasswordLayout owner;
    final NextClickListener listener;

    ResetClickListener(ResetPasswordLayout owner, NextClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String account = owner.accountInput.getInputText();
        String captcha = owner.captchaInput.getInputText();
        if (!InputUtils.isCodeValid(owner.context, captcha)) {
            return;
        }
        if (!owner.captchaSent) {
            ToastUtils.show(owner.context, "请先获取验证码");
            return;
        }
        // Argument order is captcha first, account second.
        listener.onClick(captcha, account);
    }
}
