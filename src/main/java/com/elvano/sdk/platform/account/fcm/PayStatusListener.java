package com.elvano.sdk.platform.account.fcm;

import com.elvano.sdk.platform.entity.FCMPayStatus;

/**
 * Anti-addiction payment status of the logged-in account, fetched from the server.
 */
public interface PayStatusListener {
    void onResult(boolean success, FCMPayStatus payStatus);
}
