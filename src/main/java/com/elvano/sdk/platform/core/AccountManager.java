package com.elvano.sdk.platform.core;

import android.content.Context;

import com.elvano.sdk.platform.common.util.AccountCache;
import com.elvano.sdk.platform.entity.Accounts;

/** Questions about the accounts stored on this device. */
public final class AccountManager {
    private static AccountManager instance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /** Whether a guest account has been used on this device. */
    public boolean hasGuestAccount(Context context) {
        AccountCache cache = AccountCache.getInstance();
        if (!cache.isLoaded()) {
            cache.init(context);
        }
        for (Accounts account : cache.getAccounts()) {
            if (account.isGuest()) {
                return true;
            }
        }
        return false;
    }
}
