/*
 * Lists the click hooks a login action screen exposes. The confirm, switch-account, register,
 * forgot, QR, back, close and help controls each take a plain View.OnClickListener. One data hook
 * takes a SingleDataClickListener instead.
 */
package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleDataClickListener;

public interface LoginActionView {

    void setConfirmClickListener(View.OnClickListener listener);

    void setSwitchAccountClickListener(View.OnClickListener listener);

    void setRegisterClickListener(View.OnClickListener listener);

    void setForgotClickListener(View.OnClickListener listener);

    void setQrClickListener(View.OnClickListener listener);

    void setBackClickListener(View.OnClickListener listener);

    void setCloseClickListener(View.OnClickListener listener);

    void setHelpClickListener(View.OnClickListener listener);

    void setDataClickListener(SingleDataClickListener phoneNumberClick);
}
