// Stand-in for the Tencent QQ sign-in SDK (no registry serves it). There is no QQ app here: the
// signing-in QQ user is nextUser, set by a test or the example (null = the user cancels). The answer
// is the JSON QQ gives: openid and access_token built from the app id and the user, so the same user
// of the same app always gets the same token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Tencent {
    /** The QQ user who signs in next; null means the user cancels. */
    public static volatile String nextUser = "qq_player";
    private static volatile boolean permissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The game's privacy consent; without it the SDK refuses to sign in. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "permission not granted", "setIsPermissionGranted(true) first"));
        } else if (nextUser == null) {
            listener.onCancel();
        } else {
            try {
                listener.onComplete(new JSONObject()
                        .put("ret", 0)
                        .put("openid", id(appId + "|" + nextUser))
                        .put("access_token", id(appId + "|" + nextUser + "|" + scope))
                        .put("expires_in", 7776000));
            } catch (JSONException e) {
                listener.onError(new UiError(-2, e.getMessage(), ""));
            }
        }
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }
}
