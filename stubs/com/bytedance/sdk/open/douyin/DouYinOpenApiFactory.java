// Stand-in for the Douyin open SDK's factory (no registry serves the Douyin SDK): keeps the config.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static volatile DouYinOpenSDKConfig config;

    private DouYinOpenApiFactory() {
    }

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    /** An API bound to the activity; it refuses to authorize before initConfig. */
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi(activity, config);
    }
}
