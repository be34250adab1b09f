// Stand-in for the FlyVerify SDK's pre-verify result (no registry serves it): the masked number of
// the device's SIM, its operator and the operator's terms shown on the one-tap page.
package cn.fly.verify.pure.entity;

public class PreVerifyResult {
    private final String securityPhone;
    private final String operator;
    private final UiElement uiElement;

    public PreVerifyResult(String securityPhone, String operator, UiElement uiElement) {
        this.securityPhone = securityPhone;
        this.operator = operator;
        this.uiElement = uiElement;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    /** The operator's terms and slogan. */
    public static class UiElement {
        private final String privacyName;
        private final String privacyUrl;
        private final String slogan;

        public UiElement(String privacyName, String privacyUrl, String slogan) {
            this.privacyName = privacyName;
            this.privacyUrl = privacyUrl;
            this.slogan = slogan;
        }

        public String getPrivacyName() {
            return privacyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
