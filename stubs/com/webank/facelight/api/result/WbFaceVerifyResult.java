// Stand-in for the WeBank face-verification SDK (a camera/liveness device service): the outcome of
// one face check.
package com.webank.facelight.api.result;

/** A passed check carries its scores; a failed one its error. */
public class WbFaceVerifyResult {
    private final boolean success;
    private final String liveRate;
    private final String similarity;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String liveRate, String similarity, WbFaceError error) {
        this.success = success;
        this.liveRate = liveRate;
        this.similarity = similarity;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public WbFaceError getError() {
        return error;
    }
}
