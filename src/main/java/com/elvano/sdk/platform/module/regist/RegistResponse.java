/*
 * Parses the registration answer in the constructor into final fields; callers check isSuccess and
 * then read the new account's credentials from getUser.
 */
package com.elvano.sdk.platform.module.regist;

import org.json.JSONObject;

/**
 * Answer of the phone registration: {@code {"status":0,"desc":"..","data":{"username":..,
 * "password":..,"encrypt_type":1}}}; with encrypt_type 1 the username is encrypted and encoded.
 */
public class RegistResponse {
    private final int status;
    private final String desc;
    private final User user;

    public RegistResponse(JSONObject json) {
        // A missing status becomes -1, so an answer without one never counts as success.
        this.status = json.optInt("status", -1);
        this.desc = json.optString("desc");
        JSONObject data = json.optJSONObject("data");
        // An answer without a data object leaves user null, so callers must null-check getUser.
        this.user = data == null ? null : new User(data);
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

    public User getUser() {
        return user;
    }

    /** Credentials of the new account. */
    public static class User {
        private final String username;
        private final String password;
        private final int encrypt_type;

        User(JSONObject json) {
            // isNull is checked first because optString turns a JSON null into the text "null"; an
            // explicit null or an absent key becomes Java null instead.
            this.username = json.isNull("username") ? null : json.optString("username");
            this.password = json.isNull("password") ? null : json.optString("password");
            // An absent encrypt_type reads as 0.
            this.encrypt_type = json.optInt("encrypt_type");
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public int getEncrypt_type() {
            return encrypt_type;
        }
    }
}
