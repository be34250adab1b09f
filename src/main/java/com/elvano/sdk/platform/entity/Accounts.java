/*
 * Holds one stored account as plain fields read and written through accessors with no validation.
 * Each setter stores whatever it is given, null included.
 */
package com.elvano.sdk.platform.entity;

/**
 * A stored account (table "Accounts" in yzsdk.db), one row per account used on this device.
 * Columns are the snake_case field names; {@code type} is the login type (2 account, 6 guest).
 */
public class Accounts {
    private int id;
    private String username;
    private String password;
    private String uuid;
    private long loginTime;
    /**
     * AccountManager.hasGuestAccount scans the cached accounts for this flag, so it decides
     * whether the device counts as having used a guest account.
     */
    private boolean guest;
    private String sessionId;
    private String sessionKey;
    private String token;
    private int sequence;
    /**
     * setType and setGuest are independent: neither one changes the other field, so each must be
     * set on its own.
     */
    private int type;
    private String mobile;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The account list in AccountModel reads this value back to prefill the password field when a
     * saved account is tapped.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * SdkBaseImpl.bindMobile sends this token, together with getUuid, as the logged-in account's
     * credentials in the request body.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Phone bound to the account; empty or null when none. */
    public String getMobile() {
        return mobile;
    }

    /**
     * After a successful bind, SdkBaseImpl.bindMobile stores the plain number here, while the
     * server received the encrypted form.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
