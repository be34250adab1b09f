// Stand-in for the WeBank face-verification SDK (a camera/liveness device service): the listener
// its face check answers through.
package com.webank.facelight.api.listeners;

import com.webank.facelight.api.result.WbFaceVerifyResult;

/** Told once how a face check ended; null when the check could not run. */
public interface WbCloudFaceVerifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
