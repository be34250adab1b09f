package com.elvano.sdk.platform.common.view.yz6;

import android.content.Context;

/**
 * The consent dialog of the dark theme's login-method list. Each button dismisses the dialog and
 * then reports to its listener.
 */
public class LoginDialog extends DialogView {

    /** The user agreed. */
    public interface DialogConfirmListener {
        void onLoginTypeConfirm();
    }

    /** The user declined. */
    public interface DialogCancelListener {
        void onLoginTypeCancel();
    }

    /** The user closed the dialog with its close icon. */
    public interface DialogDismissListener {
        void onDismiss();
    }

    public LoginDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setConfirmListener(DialogConfirmListener listener) {
        setConfirmClickListener(v -> {
            dismiss();
            listener.onLoginTypeConfirm();
        });
    }

    public void setCancelListener(DialogCancelListener listener) {
        setCancelClickListener(v -> {
            dismiss();
            listener.onLoginTypeCancel();
        });
    }

    public void setDismissListener(DialogDismissListener listener) {
        setCloseClickListener(v -> {
            dismiss();
            listener.onDismiss();
        });
    }
}
