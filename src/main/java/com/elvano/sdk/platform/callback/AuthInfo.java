package com.elvano.sdk.platform.callback;

/**
 * What the game gets on a successful login: session token, account uuid, login time and whether
 * the account is a guest.
 */
public class AuthInfo {
    private final String token;
    private final String uuid;
    private final long loginTs;
    private boolean guest;

    public AuthInfo(String token, String uuid, long loginTs) {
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

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    @Override
    public String toString() {
        return "AuthInfo{uuid=" + uuid + ", token=" + token + ", loginTs=" + loginTs + ", guest=" + guest + "}";
    }
}
