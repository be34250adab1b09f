/*
 * Supplies the login-history list adapter with its own two-entry colour array through the colors()
 * override of LoginAccountAdapter, and inherits all other row behaviour.
 */
package com.elvano.sdk.platform.module.login.view.yz6.adapter;

import android.content.Context;

import com.elvano.sdk.platform.module.login.view.qz.adapter.LoginAccountAdapter;

/**
 * The login-history rows in the dark theme's colours.
 */
public class RecordAdapter extends LoginAccountAdapter {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int[] colors() {
        return new int[] {0xFFFFFFFF, 0xFFC6C5C6};
    }
}
