/*
 * Starts mobile login on the shared MobLoginModel when the single-click callback fires.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.sdk.platform.callback.SingleClickListener;

class MobLoginClickListener implements SingleClickListener {

    final MobLoginModel model;

    MobLoginClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick() {
        model.mobLogin();
    }
}
