/*
 * Click handler that dismisses a LogoutDialog and then runs the given SingleClickListener. Both
 * the dialog and the listener must be non-null, since neither is checked.
 */
package com.elvano.sdk.platform;

import android.view.View;

import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

class DialogDismissListener implements View.OnClickListener {
    final SdkManager       manager;
    final LogoutDialog     dialog;
    final SingleClickListener listener;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        listener.onClick();
    }

    DialogDismissListener(SdkManager manager, LogoutDialog dialog, SingleClickListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

}
