package com.elvano.sdk.platform.module.login;

import android.os.Bundle;

import com.webank.facelight.api.WbCloudFaceVerifySdk;

import org.json.JSONObject;

/** Starts the face SDK on a face order; its outcome goes to FaceVerifyResultListener. */
class FaceVerifyLauncher {
    final FaceVerifyRequest request;
    final String orderNo;
    final String faceId;

    FaceVerifyLauncher(FaceVerifyRequest request, String orderNo, String faceId) {
        this.request = request;
        this.orderNo = orderNo;
        this.faceId = faceId;
    }

    /** order: the server's face order (nonce and sign besides the order number and face id). */
    void launch(JSONObject order) {
        Bundle data = new Bundle();
        data.putString("order_no", orderNo);
        data.putString("face_id", faceId);
        data.putString("user_id", request.model.account.getUuid());
        data.putString("nonce", order.optString("nonce"));
        data.putString("sign", order.optString("sign"));
        WbCloudFaceVerifySdk.getInstance().startVerify(request.model.activity, data, new FaceVerifyResultListener(this));
    }
}
