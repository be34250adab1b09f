package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.callback.NextClickListener;

/**
 * The light theme's reset-login form: account, verification code with its get-code button, and the
 * reset button.
 */
public interface ResetPasswordView {

    /** Hears (code, account) on reset, once a code was sent and its format is right. */
    void setNextClickListener(NextClickListener listener);

    /** Hears the account on a get-code tap while no countdown runs. */
    void setCountdownListener(NextClickListener listener);

    /** Call when the server sent the code: starts the countdown and allows the reset. */
    void onCaptchaSent();

    void setAccount(String account);

    /** Listener of the back icon. */
    void setConfirmClickListener(View.OnClickListener listener);

    /** Shows or hides the back icon. */
    void setSubmitEnabled(boolean enabled);
}
