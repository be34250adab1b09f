package com.elvano.sdk.platform.entity;

/**
 * Login session the server hands out: token, account uuid and login time (server seconds).
 */
public class Session {
    private final String token;
    private final String uuid;
    private final long loginTs;

    public Session(String token, String uuid, long loginTs) {
        this.token = token;
        this.uuid = uuid;
        this.loginTs = loginTs;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public long getLoginTs() {
        return loginTs;
    }
}
