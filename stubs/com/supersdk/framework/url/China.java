// Stand-in for the SuperSDK host framework's production URL table: a setting in plain text that
// points at this machine (two hosts that both reach the loopback server stand-in).
package com.supersdk.framework.url;

import stubserver.StubServer;

public final class China {

    /** Pairs of interchangeable hosts of the SuperSDK server. */
    public static final String[][] URLS = {
            {"http://127.0.0.1:" + StubServer.PORT, "http://localhost:" + StubServer.PORT}
    };

    private China() {
    }
}
