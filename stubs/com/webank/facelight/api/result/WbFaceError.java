// Stand-in for the WeBank face-verification SDK (a camera/liveness device service): why a face
// check failed.
package com.webank.facelight.api.result;

/** The failure of a face check: its area, code, description and reason. */
public class WbFaceError {
    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDomain() {
        return domain;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getReason() {
        return reason;
    }
}
