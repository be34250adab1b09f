package com.elvano.sdk.platform.module;

import android.content.Context;

import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

/**
 * Creates the SDK's shared dialogs.
 */
public class DialogManager {

    private static DialogManager instance;

    private DialogManager() {
    }

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * The logout dialog (logout true) or the exit-game dialog (logout false), not yet shown.
     */
    public LogoutDialog createLogoutDialog(Context context, boolean logout) {
        return new LogoutDialog(context, logout);
    }
}
