package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.callback.SingleDataClickListener;

/**
 * The one-tap phone login screen. The agreement links report "true" to their listeners; the
 * guest listener hears the login key ("mobLogin", "wxLogin", "qqLogin", "tapLogin", "guestLogin",
 * "selectLogin", "loginModelMore", "yooZooAccountLogin") that waited on consent once the user
 * agrees in the consent dialog.
 */
public interface IFreeCodeLoginView {

    /** The one-tap login button, once the agreement is accepted. */
    void setOneKeyLoginListener(SingleClickListener listener);

    /** Continues the login that waited on consent. */
    void setGuestListener(SingleDataClickListener listener);

    /** The 用户服务协议 link. */
    void setCodeListener(SingleDataClickListener listener);

    /** The 登录政策 link. */
    void setLoginListener(SingleDataClickListener listener);

    /** The 运营商服务条款 link. */
    void setRegisterListener(SingleDataClickListener listener);

    void setPhoneVerifyListener(View.OnClickListener listener);

    void setMoreListener(View.OnClickListener listener);

    void setAccountLoginListener(View.OnClickListener listener);

    void setGuestLoginListener(View.OnClickListener listener);

    void setWxLoginListener(View.OnClickListener listener);

    void setQqLoginListener(View.OnClickListener listener);

    void setTapLoginListener(View.OnClickListener listener);

    void setCloseListener(View.OnClickListener listener);
}
