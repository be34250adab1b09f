// Stand-in for the FlyVerify SDK's error (no registry serves it).
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
