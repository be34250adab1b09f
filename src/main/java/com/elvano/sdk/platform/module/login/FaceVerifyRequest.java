/*
 * Posts an empty-parameter request to the face-order URL for the current account. A reply that
 * arrives after the page began finishing is dropped. A reply without status 0 or without a data
 * object ends the check through onVerifyFailed. Otherwise the order number and face id from data
 * start the face SDK.
 */
package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.constant.ErrorCode;

import org.json.JSONObject;

/** Asks the server for the account's face order and hands it to a FaceVerifyLauncher (unless the page closed meanwhile). */
class FaceVerifyRequest {
    final FaceVerifyModel model;

    FaceVerifyRequest(FaceVerifyModel model) {
        this.model = model;
    }

    void send() {
        SdkPlatform.getInstance().accountRequest(model.activity, ConfigManager.getInstance().getAccounts(), ApiUrls.getFaceOrderUrl(),
                new RequestParams(), "正在准备人脸识别...", json -> {
                    // The page closed while waiting; nothing else happens, so the face SDK is
                    // never started on a finishing activity.
                    if (model.activity.isFinishing()) {
                        return;
                    }
                    JSONObject order = json.optJSONObject("data");
                    if (json.optInt("status", -1) != 0 || order == null) {
                        // Prefers the server's desc and falls back to a fixed message when it is
                        // absent.
                        model.onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, json.optString("desc", "刷脸订单获取失败"));
                        return;
                    }
                    new FaceVerifyLauncher(FaceVerifyRequest.this, order.optString("order_no"), order.optString("face_id"))
                            .launch(order);
                });
    }
}
