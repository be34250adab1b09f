package com.elvano.sdk.platform.module.login;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.account.PayHelper;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.constant.ErrorCode;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkUtils;

import org.json.JSONObject;

/** Asks the server for the account's face order and hands it to a FaceVerifyLauncher (unless the page closed meanwhile). */
class FaceVerifyRequest {
    final FaceVerifyModel model;

    FaceVerifyRequest(FaceVerifyModel model) {
        this.model = model;
    }

    void send() {
        RequestParams params = PayHelper.accountParams();
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getFaceOrderUrl(), params,
                new ProgressRequestCallback(model.activity, "正在准备人脸识别...") {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (model.activity.isFinishing()) {
                            return;
                        }
                        JSONObject json = (JSONObject) o;
                        JSONObject order = json.optJSONObject("data");
                        if (json.optInt("status", -1) != 0 || order == null) {
                            model.onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, json.optString("desc", "刷脸订单获取失败"));
                            return;
                        }
                        new FaceVerifyLauncher(FaceVerifyRequest.this, order.optString("order_no"), order.optString("face_id"))
                                .launch(order);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        model.onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, msg);
                    }
                });
    }
}
