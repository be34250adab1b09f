// Stand-in for the TapTap sign-in service (no registry serves the TapTap SDK). There is no TapTap
// app here: the signing-in user is nextUser, set by a test or the example (null = the user
// cancels). The access token is built from the client id, the user and the scopes, so the same
// user of the same game always gets the same token.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public final class TapTapLogin {
    /** The TapTap user who signs in next; null means the user cancels. */
    public static volatile String nextUser = "tap_player";

    private TapTapLogin() {
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback callback) {
        TapTapSdkOptions options = TapTapSdk.getOptions();
        if (options == null) {
            callback.onFail(new TapTapException(-1, "TapTapSdk not initialized"));
        } else if (nextUser == null) {
            callback.onCancel();
        } else {
            String seed = options.clientId + "|" + nextUser + "|" + Arrays.toString(scopes);
            String token = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            callback.onSuccess(new TapTapAccount(token));
        }
    }
}
