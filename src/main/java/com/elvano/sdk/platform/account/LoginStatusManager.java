/*
 * A process-wide login flag kept in a lazily created singleton. LoginManager sets it on success,
 * and SdkPlatform clears it when the current account loses its session.
 */
package com.elvano.sdk.platform.account;

/** Whether an account is logged in on this device now. */
public final class LoginStatusManager {
    private static LoginStatusManager instance;
    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    private volatile boolean loggedIn;

    private LoginStatusManager() {
    }

    public static synchronized LoginStatusManager getInstance() {
        if (instance == null) {
            instance = new LoginStatusManager();
        }
        return instance;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
