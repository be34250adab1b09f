/*
 * Keeps an in-memory copy of the accounts saved in the local yzsdk.db database, newest login first
 * and one entry per username. init fills the list, and save writes a row and then reloads through
 * init. Every public method is synchronized on the single instance, so readers never see a
 * half-built list.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.platform.entity.Accounts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The accounts stored on this device (table Accounts of yzsdk.db), latest login first. */
public final class AccountCache {
    public static final String DB_NAME = "yzsdk.db";
    private static AccountCache instance;
    private final List<Accounts> accounts = new ArrayList<>();
    /**
     * Set by init even when the query fails, so it means a load was attempted, not that any rows
     * were found.
     */
    private boolean loaded;

    private AccountCache() {
    }

    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }
        return instance;
    }

    /** (Re)loads the stored accounts; one entry per username, its latest login. */
    public synchronized void init(Context context) {
        accounts.clear();
        try {
            // Rows come sorted by login_time descending, so the first row seen for a username is
            // its latest login.
            List<Accounts> rows = DbUtils.create(context.getApplicationContext(), DB_NAME)
                    .findAll(Selector.from(Accounts.class).orderBy("login_time", true));
            Set<String> seen = new HashSet<>();
            for (Accounts row : rows) {
                // String.valueOf turns a null username into "null", so all rows without a username
                // collapse into one entry.
                if (seen.add(String.valueOf(row.getUsername()))) {
                    accounts.add(row);
                }
            }
        } catch (DbException e) {
            SdkLog.error("load accounts failed: " + e);
        }
        loaded = true;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized List<Accounts> getAccounts() {
        // Returns a copy so callers cannot change the cached list, though the Accounts objects
        // inside are shared with it.
        return new ArrayList<>(accounts);
    }

    /** The stored account with this username, or null. */
    public synchronized Accounts find(String username) {
        for (Accounts account : accounts) {
            // A null username argument matches nothing, because equals on a non-null stored name
            // returns false for null.
            if (account.getUsername() != null && account.getUsername().equals(username)) {
                return account;
            }
        }
        return null;
    }

    /** Stores the account (updating its row when it came from here) and reloads. */
    public synchronized void save(Context context, Accounts account) {
        try {
            DbUtils.create(context.getApplicationContext(), DB_NAME).saveOrUpdate(account);
        } catch (DbException e) {
            SdkLog.error("save account failed: " + e);
        }
        // Reloads even when the write failed, so the cache is rebuilt from whatever the database
        // holds either way.
        init(context);
    }
}
