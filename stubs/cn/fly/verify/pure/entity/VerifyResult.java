// Stand-in for the FlyVerify SDK's one-tap verify result (no registry serves it): the operator's
// token for the device's SIM, which the account server turns into the phone number.
package cn.fly.verify.pure.entity;

public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
