/*
 * Turns a pay-status check into an authentication result. A success with is_forbid 1 reports code
 * -10011 with the tip from manager.payTips indexed by forbid_status. Every other outcome,
 * including a failed check or a null status, reports 0 with an empty message. A null callback
 * drops the result.
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.account.fcm.PayStatusListener;
import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.entity.FCMPayStatus;

class AuthenticationStatusCallback implements PayStatusListener {
    @Override
    public void onResult(boolean success, FCMPayStatus payStatus) {
        if (success) {
            if (payStatus != null && payStatus.is_forbid == 1) {
                if (callback != null) callback.onResult(-10011, manager.payTips[payStatus.forbid_status]);
            }
            else if (callback != null) callback.onResult(0, "");
        }
        else if (callback != null) callback.onResult(0, "");
    }

    AuthenticationStatusCallback(SdkManager manager, OnAuthenticationCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    final SdkManager       manager;
    final OnAuthenticationCallback callback;
}
