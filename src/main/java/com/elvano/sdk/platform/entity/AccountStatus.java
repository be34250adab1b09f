package com.elvano.sdk.platform.entity;

import org.json.JSONObject;

/**
 * Whether an account name exists on the server and the (encrypted) mobile bound to it.
 */
public class AccountStatus {
    private boolean exist;
    private boolean bind;
    private String mobile;

    public AccountStatus(JSONObject json) {
        this.exist = json.optBoolean("exist");
        this.bind = json.optBoolean("bind");
        this.mobile = json.isNull("mobile") ? null : json.optString("mobile", null);
    }

    public boolean isExist() {
        return exist;
    }

    public boolean hasBind() {
        return bind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
