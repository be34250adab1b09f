package com.elvano.sdk.platform.account;

import com.elvano.sdk.platform.common.util.AccountCache;
import com.elvano.sdk.platform.entity.Accounts;

import java.util.List;

/**
 * The login session's page state: which login entry model is current, the accounts stored on this
 * device, and what waits for a real-name check to pass.
 */
public final class SessionManager {
    private static SessionManager instance;
    private String currentModel;
    private Runnable afterRealName;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Fully qualified class name of the login entry model now shown, or null. */
    public String getCurrentModel() {
        return currentModel;
    }

    /** Set when a login entry page is opened. */
    public void setCurrentModel(String modelClassName) {
        this.currentModel = modelClassName;
    }

    /** Accounts stored on this device, latest login first. */
    public List<Accounts> getAccountList() {
        return AccountCache.getInstance().getAccounts();
    }

    /** Registers what runs once the real-name check of the current login passes; null drops it. */
    public void runAfterRealName(Runnable action) {
        this.afterRealName = action;
    }

    /** Runs (once) what waited for the real-name check. */
    public void onRealNameSuccess() {
        Runnable action = afterRealName;
        afterRealName = null;
        if (action != null) {
            action.run();
        }
    }
}
