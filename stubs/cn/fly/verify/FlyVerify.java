// Stand-in for the FlyVerify one-tap phone login service (no registry serves it): pre-verification
// and the one-tap verify (a token for the SIM that the account server stand-in reads). The device's SIM
// number is simNumber, set by a test or the example (null = no SIM / no mobile data, so
// pre-verification fails). The answer is derived from it: the masked number and the operator its
// prefix belongs to.
package cn.fly.verify;

import cn.fly.FlySDK;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer;

public final class FlyVerify {
    /** The phone number of the device's SIM, or null when there is none. */
    public static volatile String simNumber;

    private FlyVerify() {
    }

    public static void preVerify(OperationCallback callback) {
        preVerify(callback, false);
    }

    /** Checks that one-tap login can run on this device; force is accepted, nothing is cached. */
    public static void preVerify(OperationCallback callback, boolean force) {
        String number = simNumber;
        if (!FlySDK.isPolicyGranted()) {
            callback.onFailure(new VerifyException(6119140, "privacy policy not granted"));
        } else if (number == null || !number.matches("1\\d{10}")) {
            callback.onFailure(new VerifyException(6119003, "no mobile network SIM"));
        } else {
            String operator = operatorOf(number);
            String name = "CMCC".equals(operator) ? "中国移动" : "CUCC".equals(operator) ? "中国联通" : "中国电信";
            PreVerifyResult.UiElement ui = new PreVerifyResult.UiElement(name + "认证服务条款",
                    "http://127.0.0.1:" + StubServer.PORT + "/page/operator_terms?operator=" + operator, "认证服务由" + name + "提供");
            callback.onComplete(new PreVerifyResult(number.substring(0, 3) + "****" + number.substring(7), operator, ui));
        }
    }

    /** The one-tap login itself: the operator's token for the SIM (Base64 of "number|operator"). */
    public static void verify(OperationCallback callback) {
        String number = simNumber;
        if (!FlySDK.isPolicyGranted()) {
            callback.onFailure(new VerifyException(6119140, "privacy policy not granted"));
        } else if (number == null || !number.matches("1\\d{10}")) {
            callback.onFailure(new VerifyException(6119003, "no mobile network SIM"));
        } else {
            String operator = operatorOf(number);
            String token = Base64.getUrlEncoder().encodeToString((number + "|" + operator).getBytes(StandardCharsets.UTF_8));
            callback.onComplete(new VerifyResult(operator + ":" + number.hashCode(), token, operator));
        }
    }

    private static String operatorOf(String number) {
        String prefix = number.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(prefix)) {
            return "CUCC";
        }
        return "133 149 153 173 177 180 181 189 199".contains(prefix) ? "CTCC" : "CMCC";
    }
}
