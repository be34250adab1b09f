package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.entity.Accounts;

import org.json.JSONObject;

/** Orders on the SDK's pay server. */
public final class PayHelper {
    private PayHelper() {
    }

    /**
     * Creates the order for the logged-in account; the answer's pay state decides the result:
     * 0 paid, -1 not paid (with the server's message).
     */
    public static void pay(final Context context, String orderNo, String addInfo, String exchange, String cpOrder, String attach,
                           final PayCallback payCallback) {
        Accounts account = ConfigManager.getInstance().getAccounts();
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", SdkUtils.encrypt(account.getUsername()));
        params.addBodyParameter("token", account.getToken());
        params.addBodyParameter("order_no", orderNo);
        params.addBodyParameter("add_info", addInfo);
        params.addBodyParameter("exchange", exchange);
        params.addBodyParameter("cp_order", cpOrder);
        params.addBodyParameter("attach", attach);
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getCreateOrderUrl(), params, new ProgressRequestCallback(context, "正在创建订单...") {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                JSONObject json = (JSONObject) o;
                JSONObject data = json.optJSONObject("data");
                String orderId = data == null ? "" : data.optString("order_id");
                if (json.optInt("status", -1) == 0 && data != null && data.optBoolean("paid")) {
                    payCallback.payResult(0, "支付成功", orderId);
                } else {
                    payCallback.payResult(-1, json.optString("desc", "支付未完成"), orderId);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                payCallback.payResult(-1, msg, "");
            }
        });
    }

    /** Tells the server how paying a scanned QR order ended ("1" paid, "0" not). */
    public static void reportScanResult(final String qrId, final String result) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("qr_id", qrId);
        params.addBodyParameter("result", result);
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getScanResultUrl(), params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                SdkLog.debug("reportScanResult " + qrId + "=" + result + ": " + o);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SdkLog.error("reportScanResult " + qrId + " failed: " + msg);
            }
        });
    }
}
