// Stand-in for the Douyin open SDK's authorization model (no registry serves the Douyin SDK).
package com.bytedance.sdk.open.aweme.authorize.model;

public final class Authorization {
    private Authorization() {
    }

    /** What the game asks the user to grant. */
    public static class Request {
        /** Comma-separated permissions, e.g. "user_info". */
        public String scope;
    }
}
