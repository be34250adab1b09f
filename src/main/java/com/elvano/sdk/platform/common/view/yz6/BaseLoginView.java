package com.elvano.sdk.platform.common.view.yz6;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elvano.sdk.platform.common.res.ThemeConfig;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;

/**
 * Frame of every dark-theme (yz6) screen: QzBaseView's frame on a dark card with a lower header
 * whose title stays empty (back icon on the left, shown once a back listener is set, close icon on
 * the right). A model creates the view, calls build once with its arguments, wires the
 * listeners and shows it (SdkModule.setContentView).
 */
public abstract class BaseLoginView extends QzBaseView {

    public BaseLoginView(Context context) {
        super(context, ThemeConfig.getDialogBackgroundColor(), 44);
    }

    /** Shows the back icon with the listener, or hides it for null. */
    public void setBackListener(View.OnClickListener listener) {
        super.setNavigationClickListener(listener);
        super.setBackVisible(listener != null);
    }

    /** The close icon's listener, whatever a subclass's setCloseClickListener does. */
    public void setCloseListener(View.OnClickListener listener) {
        super.setCloseClickListener(listener);
    }

    public void showClose(boolean visible) {
        super.setCloseButtonVisible(visible);
    }

    /** Whether a touch outside the hosting dialog-style activity closes it. */
    public void setCancelable(boolean cancelable) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setFinishOnTouchOutside(cancelable);
        }
    }
}
