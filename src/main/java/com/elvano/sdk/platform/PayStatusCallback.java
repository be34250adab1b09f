/*
 * Forwards a pay-status check to manager.payTestFactory with a forbid level. The level is
 * forbid_status when the check succeeded and is_forbid is 1, and 0 otherwise, so a failed check or
 * a null status counts as level 0. Context, product id and pay callback pass through unchanged.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.account.fcm.PayStatusListener;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class PayStatusCallback implements PayStatusListener {
    final Context     context;
    final String      productId;
    final PayCallback payCallback;

    @Override
    public void onResult(boolean success, FCMPayStatus payStatus) {
        if (success && payStatus != null && payStatus.is_forbid == 1) manager.payTestFactory(context, productId, payStatus.forbid_status, payCallback);
        else manager.payTestFactory(context, productId, 0, payCallback);
    }

    PayStatusCallback(SdkManager manager, Context context, String productId, PayCallback payCallback) {
        this.manager = manager;
        this.context = context;
        this.productId = productId;
        this.payCallback = payCallback;
    }

    final SdkManager manager;
}
