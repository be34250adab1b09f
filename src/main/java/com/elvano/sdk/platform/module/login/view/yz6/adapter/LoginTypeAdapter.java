package com.elvano.sdk.platform.module.login.view.yz6.adapter;

import android.content.Context;

import com.elvano.sdk.platform.module.login.view.qz.adapter.LoginMethodAdapter;

/**
 * The login-method list rows in the dark theme's colours.
 */
public class LoginTypeAdapter extends LoginMethodAdapter {

    public LoginTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int[] colors() {
        return new int[] {0xFFFFFFFF, 0x33FFFFFF, 0x66FF7900};
    }
}
