// Stand-in for the Douyin open SDK's config (no registry serves the Douyin SDK).
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

public final class DouYinOpenSDKConfig {
    public final Context context;
    public final String clientKey;
    public final boolean autoStartTracker;

    private DouYinOpenSDKConfig(Builder builder) {
        context = builder.context;
        clientKey = builder.clientKey;
        autoStartTracker = builder.autoStartTracker;
    }

    public static class Builder {
        private Context context;
        private String clientKey;
        private boolean autoStartTracker;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder autoStartTracker(boolean autoStartTracker) {
            this.autoStartTracker = autoStartTracker;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(this);
        }
    }
}
