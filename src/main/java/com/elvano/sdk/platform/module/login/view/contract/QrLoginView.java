package com.elvano.sdk.platform.module.login.view.contract;

import android.view.View;

/**
 * The desktop QR login confirmation (both themes).
 */
public interface QrLoginView {

    /** The confirm-login button. */
    void setLoginClickListener(View.OnClickListener listener);

    /** The "use another account" link and the back icon. */
    void setSwitchAccountClickListener(View.OnClickListener listener);
}
