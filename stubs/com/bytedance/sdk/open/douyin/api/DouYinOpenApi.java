// Stand-in for the Douyin open SDK's API (no registry serves the Douyin SDK). There is no Douyin app
// here: the user who grants the request is nextUser, set by a test or the example (null = the user
// cancels, error_code -2). As with Douyin, the answer goes to the host's
// "<package>.douyinapi.DouYinEntryActivity", with the extras error_code, auth_code (built from the
// client key, the user and the scope) and scope.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DouYinOpenApi {
    /** The Douyin user who grants the next request; null means the user cancels. */
    public static volatile String nextUser = "dy_player";

    private final Activity activity;
    private final DouYinOpenSDKConfig config;

    public DouYinOpenApi(Activity activity, DouYinOpenSDKConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /** Sends the request; false when the SDK was not configured. */
    public boolean authorize(Authorization.Request request) {
        if (config == null || config.clientKey == null) {
            return false;
        }
        Intent answer = new Intent().setClassName(activity, activity.getPackageName() + ".douyinapi.DouYinEntryActivity");
        answer.putExtra("scope", request.scope);
        if (nextUser == null) {
            answer.putExtra("error_code", -2);
        } else {
            String seed = config.clientKey + "|" + nextUser + "|" + request.scope;
            answer.putExtra("error_code", 0);
            answer.putExtra("auth_code", UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        }
        activity.startActivity(answer);
        return true;
    }
}
