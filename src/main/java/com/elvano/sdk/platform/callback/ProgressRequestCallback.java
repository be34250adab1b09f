package com.elvano.sdk.platform.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.ToastUtils;

/**
 * A request callback that shows a progress dialog with its message while the request runs (on an
 * Activity context) and toasts the message of a failed request.
 */
public abstract class ProgressRequestCallback extends HttpHelper.RequestCallback {
    private final Context context;
    private final String message;
    private ProgressDialog dialog;

    public ProgressRequestCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void onStart() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onSuccess(Object entity) {
        dismiss();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dismiss();
        ToastUtils.show(context, msg);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
