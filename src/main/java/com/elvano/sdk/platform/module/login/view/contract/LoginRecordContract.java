package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

import com.elvano.sdk.platform.entity.LoginLogEntry;

import java.util.List;

/**
 * The login-management screen of the dark theme: the devices the account logged in on and the
 * reset-login button.
 */
public interface LoginRecordContract {

    /** Replaces the loading image with the list, or with the empty panel for no entries. */
    void setRecords(List<LoginLogEntry> records);

    void setResetClickListener(View.OnClickListener resetClickListener);

    void setCloseClickListener(View.OnClickListener closeClickListener);

    /** Whether back and a touch outside may close the screen. */
    void setDismissable(boolean dismissable);
}
