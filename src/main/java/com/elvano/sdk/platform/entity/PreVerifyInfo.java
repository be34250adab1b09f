/*
 * Plain holder for the pre-verification result, filled one field at a time through setters; each
 * getter returns exactly what was set, or null if nothing was.
 */
package com.elvano.sdk.platform.entity;

/**
 * Result of the one-key login pre-verification: masked phone number, operator and the operator's
 * privacy terms. Its presence in ConfigManager means one-key login is available.
 */
public class PreVerifyInfo {
    private String securityPhone;
    private String operator;
    /**
     * The privacy name and URL are stored independently, so one can be set without the other, and
     * a caller that shows the terms needs both.
     */
    private String privacyName;
    private String privacyUrl;
    private String slogan;

    public String getSecurityPhone() {
        return securityPhone;
    }

    public void setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public void setPrivacyName(String privacyName) {
        this.privacyName = privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    @Override
    public String toString() {
        // Lists all five fields, with unset ones printed as the word null, for example
        // PreVerifyInfo{phone=null, operator=null, privacyName=null, privacyUrl=null,
        // slogan=null}.
        return "PreVerifyInfo{phone=" + securityPhone + ", operator=" + operator + ", privacyName=" + privacyName
                + ", privacyUrl=" + privacyUrl + ", slogan=" + slogan + "}";
    }
}
