// Stand-in for the SuperSDK host framework's test URL table: a setting in plain text that points
// at this machine (two hosts that both reach the loopback server stand-in).
package com.supersdk.framework.url;

import stubserver.StubServer;

public final class Test {

    /** Pairs of interchangeable hosts of the SuperSDK test server. */
    public static final String[][] URLS = {
            {"http://127.0.0.1:" + StubServer.PORT, "http://localhost:" + StubServer.PORT}
    };

    private Test() {
    }
}
