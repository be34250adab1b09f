/*
 * Gates a purchase on a pay-status check. When the check succeeds and marks the user as forbidden,
 * it shows the matching tip from manager.payTips as a toast and stops. In every other case,
 * including a failed check or a null status, it starts PayHelper.pay with the order details
 * captured at construction.
 */
package com.elvano.sdk.platform;

import android.content.Context;

import com.elvano.sdk.platform.account.PayHelper;
import com.elvano.sdk.platform.account.fcm.PayStatusListener;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class PayForbidCheckCallback implements PayStatusListener {

    final SdkManager  manager;
    final Context context;
    final String      productId;
    final String      channel;
    final String      payType;
    final String      extra;
    final String      extraInfo;
    final PayCallback payCallback;

    @Override
    public void onResult(boolean success, FCMPayStatus payStatus) {
        if (success) {
            if (payStatus != null && payStatus.is_forbid == 1) {
                // Any exception from the tip lookup or the toast, such as a forbid_status outside
                // the payTips array, is only logged; the purchase is skipped either way.
                try {
                    ToastUtils.show(context, manager.payTips[payStatus.forbid_status]);
                }
                catch (Exception e) {
                    SdkLog.error("onResult: " + e.toString());
                }
                return;
            }
            PayHelper.pay(context, productId, payType, channel, extra, extraInfo, payCallback);
        }
        else {
            // A failed status check does not block payment: the order proceeds exactly as in the
            // not-forbidden case.
            PayHelper.pay(context, productId, payType, channel, extra, extraInfo, payCallback);
        }
    }

    PayForbidCheckCallback(SdkManager manager, Context context, String productId, String payType, String channel, String extra, String extraInfo, PayCallback payCallback) {
        this.manager = manager;
        this.context = context;
        this.productId = productId;
        this.payType = payType;
        this.channel = channel;
        this.extra = extra;
        this.extraInfo = extraInfo;
        this.payCallback = payCallback;
    }
}
