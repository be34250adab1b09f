package com.elvano.sdk.platform.callback;

/**
 * Host (SuperSDK) payment channel; answers through the given PayCallback.
 */
public interface SuperPayListener {
    void pay(String orderNo, String amount, String serverUuid, String roleUuid, String puuid, String addInfo, int payType,
             String url, String mac, String payParams, String device, PayCallback callback);
}
