package com.elvano.sdk.platform.module.login.view.qz.listener;

/**
 * Hears which row of a login-method list was tapped.
 */
public interface LoginTypeSelectListener {
    void onSelected(int position);
}
