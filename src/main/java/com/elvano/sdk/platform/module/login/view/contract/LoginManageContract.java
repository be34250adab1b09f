package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.entity.LoginLogEntry;

import java.util.List;

/**
 * The login-management screen of the light theme: the devices the account logged in on and the
 * reset-login button.
 */
public interface LoginManageContract {

    /** Replaces the loading image with the list, or with the empty panel for no entries. */
    void setAccounts(List<LoginLogEntry> accounts);

    void setResetListener(View.OnClickListener listener);

    /** Listener of the back icon. */
    void setLoginListener(View.OnClickListener listener);

    /** Shows or hides the back icon. */
    void setHintVisible(boolean visible);
}
