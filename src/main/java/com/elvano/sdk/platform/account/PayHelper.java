package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.SdkUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Orders on the SDK's pay server. An order is paid through the game's pay channel
 * (SdkManager.setSuperSDKPay); the channel's result is reported to the server, whose billing
 * answer reaches the game's PayCallback.
 */
public final class PayHelper {
    /** The game's PayCallbacks by order id, waiting for the channel's result. */
    private static final Map<String, PayCallback> WAITING = new ConcurrentHashMap<>();

    private PayHelper() {
    }

    /**
     * Creates the order for the logged-in account and hands it to the game's pay channel; the
     * callback gets 0 once the server says it is paid, else -1 with the server's message.
     */
    public static void pay(final Context context, String orderNo, String addInfo, String exchange, String cpOrder, String attach,
                           final PayCallback payCallback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_no", orderNo);
        params.addBodyParameter("add_info", addInfo);
        params.addBodyParameter("exchange", exchange);
        params.addBodyParameter("cp_order", cpOrder);
        params.addBodyParameter("attach", attach);
        params.addBodyParameter("server_uuid", ConfigManager.getInstance().getGameConfig().getServerId());
        params.addBodyParameter("role_uuid", ConfigManager.getInstance().getGameConfig().getRoleId());
        SdkPlatform.getInstance().accountRequest(context, ConfigManager.getInstance().getAccounts(), ApiUrls.getCreateOrderUrl(),
                params, "正在创建订单...", json -> {
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("status", -1) != 0 || data == null) {
                        payCallback.payResult(-1, json.optString("desc", "创建订单失败"), "");
                        return;
                    }
                    WAITING.put(data.optString("order_id"), payCallback);
                    handOn(data.optString("order_id"), data);
                });
    }

    /**
     * Hands an order (create_order's answer or a scanned pay QR code) to the game's pay channel;
     * id ties the channel's result (QrPayCallback) back to it.
     */
    public static void handOn(String id, JSONObject order) {
        SdkManager.getInstance().superSDKPay(id, order.optString("order_no"), order.optString("amount"),
                order.optString("server_uuid"), order.optString("role_uuid"), order.optString("puuid"),
                order.optString("add_info"), order.optInt("pay_type"), order.optString("url"), order.optString("mac"),
                order.optString("pay_params"), order.optString("device"));
    }

    /**
     * Tells the server how paying an order or a scanned QR order ended ("1" paid, "0" not); a
     * game's PayCallback waiting for that order gets the server's answer.
     */
    public static void reportScanResult(final String qrId, final String result) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("qr_id", qrId);
        params.addBodyParameter("result", result);
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getScanResultUrl(), params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                SdkLog.debug("reportScanResult " + qrId + "=" + result + ": " + entity);
                JSONObject json = (JSONObject) entity;
                JSONObject data = json.optJSONObject("data");
                boolean paid = json.optInt("status", -1) == 0 && data != null && data.optBoolean("paid");
                answer(qrId, paid ? 0 : -1, paid ? "支付成功" : json.optString("desc", "支付未完成"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SdkLog.error("reportScanResult " + qrId + " failed: " + msg);
                answer(qrId, -1, msg);
            }
        });
    }

    private static void answer(String orderId, int code, String msg) {
        PayCallback callback = WAITING.remove(orderId);
        if (callback != null) {
            callback.payResult(code, msg, orderId);
        }
    }
}
