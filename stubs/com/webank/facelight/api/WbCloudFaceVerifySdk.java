// Stand-in for the WeBank face-verification SDK (a camera/liveness device service). Plain: it
// checks that the face order is complete and answers on the main thread through the listener;
// what the camera "sees" is a switch (nextResult) a test or the example sets.
package com.webank.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;

/** Runs a face check for a face order. */
public final class WbCloudFaceVerifySdk {
    /** The order's fields a check needs (the Bundle keys of startVerify). */
    private static final String[] ORDER_KEYS = {"order_no", "face_id", "user_id", "nonce", "sign"};
    /** What the next check finds: true the id holder's live face, false another face, null no result at all. */
    public static Boolean nextResult = Boolean.TRUE;
    private static WbCloudFaceVerifySdk instance;

    private WbCloudFaceVerifySdk() {
    }

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /** Checks the face for the order (ORDER_KEYS in data); the listener hears the outcome once. */
    public void startVerify(Context context, Bundle data, final WbCloudFaceVerifyResultListener listener) {
        final WbFaceVerifyResult result = check(data, nextResult);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(result));
    }

    private static WbFaceVerifyResult check(Bundle data, Boolean face) {
        if (face == null) {
            return null;
        }
        for (String key : ORDER_KEYS) {
            if (data == null || data.getString(key, "").isEmpty()) {
                return new WbFaceVerifyResult(false, null, null,
                        new WbFaceError("params", "11000", "传入参数有误", key + "为空"));
            }
        }
        int hash = (data.getString("face_id") + data.getString("nonce")).hashCode() & 0x7fffffff;
        String similarity = String.valueOf(face ? 80 + hash % 20 : 20 + hash % 30);
        if (!face) {
            return new WbFaceVerifyResult(false, "9" + hash % 10, similarity,
                    new WbFaceError("compare", "66660004", "比对失败", "人脸与身份证照片不一致，相似度" + similarity));
        }
        return new WbFaceVerifyResult(true, "9" + hash % 10, similarity, null);
    }
}
