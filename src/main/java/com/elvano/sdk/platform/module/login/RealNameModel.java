package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.yz6.ResetLoginLayout;

/**
 * The real-name page: name and id-card number (the two-field form, the only real-name view of
 * both themes), checked by RealNameSubmitListener and verified on the server.
 */
public class RealNameModel extends SdkModule {

    public RealNameModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        ResetLoginLayout view = new ResetLoginLayout(activity);
        view.build();
        view.setSubmitListener(new RealNameSubmitListener(this));
        view.setCloseClickListener(v -> activity.finish());
        setContentView(view);
    }
}
