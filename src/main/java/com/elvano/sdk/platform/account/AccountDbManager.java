/*
 * Starts the account layer and moves legacy account storage into the current table. init stores
 * the context, starts statistics and reporting, and then posts a config request. That request's
 * callback receives this manager and the InitCallback, and which callback class is used depends on
 * the game config's init-loading flag. migrateAccounts opens the "yzsdk.db" database, copies old
 * Account rows into Accounts and only then initializes AccountCache, so the cache starts after the
 * copy. The initialized flag is never set in this class; isInitialized only reports it.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.AccountCache;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.PreferenceUtils;
import com.elvano.sdk.platform.common.util.ReportManager;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.entity.Account;
import com.elvano.sdk.platform.entity.Accounts;

import java.util.List;

public final class AccountDbManager {
    private static AccountDbManager instance;
    /**
     * Package-visible and false by default, so classes in this package can set it.
     */
    boolean initialized;
    /**
     * Set by init; getContext returns null until init has run.
     */
    private Context context;

    private AccountDbManager() {
    }

    public static synchronized AccountDbManager getInstance() {
        if (instance == null) {
            instance = new AccountDbManager();
        }
        return instance;
    }

    /**
     * The move comes first so that AccountCache.init runs against the migrated Accounts table.
     */
    final void migrateAccounts(Context context) {
        moveAccountsToDb(context, openDatabase(context));
        AccountCache.getInstance().init(context);
    }

    // Copies legacy Account rows into the Accounts table once, then drops the old table
    private void moveAccountsToDb(Context context, DbUtils db) {
        // If findAll throws, the list stays null and nothing moves. If only count throws,
        // accountsCount stays 0 and the move still runs.
        List<Account> accountList = null;
        long accountsCount = 0;
        try {
            // Only row 0 receives the session stored in preferences, so this sort decides which
            // legacy account keeps the session.
            accountList = db.findAll(Selector.from(Account.class).orderBy("login_time", true));
            accountsCount = db.count(Selector.from(Accounts.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The move needs legacy rows and an empty Accounts table. For example, 3 old rows and 0
        // new ones are copied, but with 1 existing Accounts row nothing is done.
        if (accountList != null && accountList.size() > 0 && accountsCount < 1) {
            boolean saved = true;
            for (int i = 0; i < accountList.size(); i++) {
                Account account = accountList.get(i);
                if (i == 0) {
                    account.setSessionId(PreferenceUtils.getString(context, "sessionId"));
                    account.setSessionKey(PreferenceUtils.getString(context, "sessionKey"));
                    // The stored sequence is advanced by one before it is carried over; a stored 4
                    // becomes 5.
                    account.setSequence(PreferenceUtils.getInt(context, "sequence") + 1);
                    account.setToken(PreferenceUtils.getString(context, "token"));
                }
                Accounts accounts = new Accounts();
                accounts.setGuest(account.isGuest());
                accounts.setUsername(account.getUsername());
                accounts.setPassword(account.getPassword());
                accounts.setUuid(account.getUuid());
                accounts.setLoginTime(account.getLoginTime());
                // Guests are written with type 6 and all other accounts with type 2.
                accounts.setType(account.isGuest() ? 6 : 2);
                accounts.setSessionId(account.getSessionId());
                accounts.setSessionKey(account.getSessionKey());
                accounts.setToken(account.getToken());
                accounts.setSequence(account.getSequence());
                try {
                    // A failed row is logged and marks saved false, but the loop keeps copying the
                    // remaining rows.
                    db.saveOrUpdate(accounts);
                } catch (DbException e) {
                    e.printStackTrace();
                    saved = false;
                }
            }
            // The session preferences and the legacy table are dropped only once every row is
            // saved; after a failed save they stay, and the move runs again while the new table
            // is empty.
            if (saved) {
                PreferenceUtils.clear(context);
                try {
                    // A failed drop is only logged. The preferences are already cleared, and later
                    // runs skip the move because Accounts is no longer empty.
                    db.dropTable(Account.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private DbUtils openDatabase(Context context) {
        // The application context is used, so the database is not opened through the caller's
        // Activity.
        return DbUtils.create(context.getApplicationContext(), "yzsdk.db");
    }

    private void loadConfig(Context context, InitCallback initCallback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", "v4");
        params.addBodyParameter("os_type", "Android");
        SdkUtils.addCommonParams(params);
        SdkLog.debug("result " + ApiUrls.getConfigUrl() + params);
        // With the init-loading flag set, ConfigProgressCallback is used; otherwise ConfigCallback
        // handles the same request.
        if (ConfigManager.getInstance().getGameConfig().isInitLoadingFlag()) {
            new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getConfigUrl(), params, new ConfigProgressCallback(this, context, context, initCallback));
        } else {
            new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getConfigUrl(), params, new ConfigCallback(this, context, context, initCallback));
        }
    }

    /**
     * Statistics and reporting are initialized before the config request is sent.
     */
    public void init(Context context, InitCallback initCallback) {
        this.context = context;
        StatisticsManager.getInstance().init();
        ReportManager.getInstance().init(context);
        loadConfig(context, initCallback);
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
