package com.elvano.sdk.platform.account;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.Accounts;

/**
 * The SDK's account hub: what the screens ask about the current session.
 */
public class SdkPlatform {

    private static SdkPlatform instance;

    private SdkPlatform() {
    }

    public static synchronized SdkPlatform getInstance() {
        if (instance == null) {
            instance = new SdkPlatform();
        }
        return instance;
    }

    /**
     * True while a login succeeded and its account is the current one.
     */
    public boolean isLoggedIn(Context context) {
        return LoginStatusManager.getInstance().isLoggedIn() && ConfigManager.getInstance().getAccounts() != null;
    }

    /**
     * True when the logged-in account has a phone bound to it.
     */
    public boolean isAccountBound(Context context) {
        Accounts accounts = ConfigManager.getInstance().getAccounts();
        return isLoggedIn(context) && accounts != null && !TextUtils.isEmpty(accounts.getMobile());
    }
}
