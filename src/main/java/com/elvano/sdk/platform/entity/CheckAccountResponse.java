/*
 * Parses the check-account JSON into a status code, a message and an optional AccountStatus; only
 * status 0 counts as success.
 */
package com.elvano.sdk.platform.entity;

import org.json.JSONObject;

/**
 * Answer of the check-account endpoint: {@code {"status":0,"desc":"..","data":{"exist":..,"bind":..,"mobile":..}}}.
 */
public class CheckAccountResponse {
    private final int status;
    private final String desc;
    private final AccountStatus accountStatus;

    public CheckAccountResponse(JSONObject json) {
        // A missing or non-numeric status becomes -1, so isSuccess is false instead of treating an
        // absent status as 0.
        this.status = json.optInt("status", -1);
        this.desc = json.optString("desc");
        JSONObject data = json.optJSONObject("data");
        // Without a data object this stays null, so getAccountStatus can return null even when
        // isSuccess is true.
        this.accountStatus = data == null ? null : new AccountStatus(data);
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }
}
