/*
 * Handles the result callback of the face verification SDK for a login that requires it. Each
 * outcome is reported through SdkPlatform.reportFaceVerify with the order number and faceId from
 * the owning FaceVerifyLauncher and the account uuid. Status "1" is sent on success and "2" on a
 * null or failed result. Success notifies the platform and closes the activity, while failure is
 * handed to the model's onVerifyFailed.
 */
package com.elvano.sdk.platform.module.login;

import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.elvano.sdk.platform.common.constant.ErrorCode;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.account.SdkPlatform;

/**
 * 人脸核身SDK回调处理
 */
class FaceVerifyResultListener implements WbCloudFaceVerifyResultListener {
    /**
     * Source of the activity, account, order number and faceId used in every report.
     */
    final FaceVerifyLauncher owner;

    FaceVerifyResultListener(FaceVerifyLauncher owner) {
        this.owner = owner;
    }

    /**
     * 刷脸成功或者失败回调方法
     */
    @Override
    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
        // A null result is treated as a failure to fetch the verification resources, so it is
        // reported with status "2" and routed to the same failure handler as a failed scan.
        if (wbFaceVerifyResult == null) {
            ToastUtils.show(owner.request.model.activity, "拉取人脸识别资源失败，请稍后再试");
            String uuid = owner.request.model.account.getUuid();
            SdkPlatform.getInstance().reportFaceVerify(owner.request.model.activity, owner.orderNo, "2", uuid, owner.faceId);
            owner.request.model.onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, "刷脸结果为空");
            return;
        }
        if (wbFaceVerifyResult.isSuccess()) {
            SdkLog.info("FaceVerifyRequest 刷脸成功! liveRate=" + wbFaceVerifyResult.getLiveRate()
                    + "; similarity=" + wbFaceVerifyResult.getSimilarity());
            String uuid = owner.request.model.account.getUuid();
            SdkPlatform.getInstance().reportFaceVerify(owner.request.model.activity, owner.orderNo, "1", uuid, owner.faceId);
            // The platform's face status is reset to 0 before notifyResult(0) so the stored state
            // is settled by the time the game hears of the success.
            SdkPlatform.getInstance().faceVerifyStatus = 0;
            SdkPlatform.getInstance().notifyResult(0, "刷脸成功");
            // Only the success path finishes the activity; the failure paths leave closing or
            // retrying to onVerifyFailed.
            owner.request.model.activity.finish();
        } else {
            //刷脸失败原因
            WbFaceError error = wbFaceVerifyResult.getError();
            // The error detail can be absent, so it is only logged when present; the toast, report
            // and failure callback still run.
            if (error != null) {
                SdkLog.info("FaceVerifyRequest 刷脸失败！domain=" + error.getDomain()
                        + " ;code= " + error.getCode()
                        + " ;desc=" + error.getDesc()
                        + ";reason=" + error.getReason());
            }
            ToastUtils.show(owner.request.model.activity, "人脸识别验证失败，请重新登录");
            String uuid = owner.request.model.account.getUuid();
            SdkPlatform.getInstance().reportFaceVerify(owner.request.model.activity, owner.orderNo, "2", uuid, owner.faceId);
            owner.request.model.onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, "刷脸失败");
        }
    }
}
