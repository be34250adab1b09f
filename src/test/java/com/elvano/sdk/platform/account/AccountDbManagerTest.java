/*
 * Tests two startup paths of AccountDbManager under Robolectric: init with no server reachable,
 * and the one-time move of legacy Account rows into the Accounts table. The init helper loads a
 * minimal GameConfig into ConfigManager, starts AccountDbManager.init, then polls the main looper
 * until the InitCallback has written result. The migration tests seed the SDK's "yzsdk.db" file
 * and its preferences directly. They then run migrateAccounts and read back both tables, the
 * preferences and AccountCache.
 */
package com.elvano.sdk.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.AccountCache;
import com.elvano.sdk.platform.common.util.PreferenceUtils;
import com.elvano.sdk.platform.entity.Account;
import com.elvano.sdk.platform.entity.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountDbManagerTest {
    /**
     * Written by the InitCallback as "ok" on success or "<code> <msg>" on failure; it stays null
     * until the callback answers.
     */
    private String result;

    /**
     * Loads a config holding only the game id, starts the account database's init and waits for
     * its callback.
     */
    private void init(Activity activity) throws Exception {
        GameConfig game = new GameConfig();
        game.setGameId("1001");
        ConfigManager.getInstance().load(game, activity);
        AccountDbManager.getInstance().init(activity, new InitCallback() {
            public void onSuccess() {
                result = "ok";
            }

            public void onFailure(int code, String msg) {
                result = code + " " + msg;
            }
        });
        // Polls up to 200 times at 20 ms, so about 4 seconds, idling the main looper each round so
        // that callbacks posted there run. It stops early once result is set; on a timeout result
        // stays null and the caller's assertion fails.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** With no server the config request fails and InitCallback hears the failure. */
    @Test
    public void failedConfigRequestAnswersFailure() throws Exception {
        // No StubServer is started in this test, so the config request reaches nothing and the
        // failure path answers with code 0.
        init(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("0 网络连接失败，请检查网络", result);
    }

    /**
     * Builds one row of the legacy Account table, deriving password and uuid from the name, so
     * "old" becomes "pw-old" and "u-old", which the assertions check after the move.
     */
    private static Account legacy(String name, long loginTime, boolean guest) {
        Account a = new Account();
        a.setUsername(name);
        a.setPassword("pw-" + name);
        a.setUuid("u-" + name);
        a.setLoginTime(loginTime);
        a.setGuest(guest);
        return a;
    }

    /** Legacy rows move once, the latest one taking the session kept in preferences; a second run changes nothing. */
    @Test
    public void migrationMovesLegacyRowsOnce() throws Exception {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the same database file the SDK uses, so the rows saved here are the legacy rows
        // that migrateAccounts finds.
        DbUtils db = DbUtils.create(context, "yzsdk.db");
        db.saveOrUpdate(legacy("old", 100, false));
        db.saveOrUpdate(legacy("guest", 200, true));
        // Seeds the session kept in preferences; the stored sequence 4 is expected to arrive as 5
        // on the moved row.
        context.getSharedPreferences(PreferenceUtils.NAME, Context.MODE_PRIVATE).edit()
                .putString("sessionId", "sid").putString("token", "tok").putInt("sequence", 4).commit();

        AccountDbManager.getInstance().migrateAccounts(context);
        // The second orderBy argument sorts login_time descending, so index 0 is the latest login:
        // "guest" at 200 comes before "old" at 100.
        List<Accounts> moved = db.findAll(Selector.from(Accounts.class).orderBy("login_time", true));
        assertEquals(2, moved.size());
        assertEquals("guest", moved.get(0).getUsername());
        assertEquals("sid", moved.get(0).getSessionId());
        assertEquals("tok", moved.get(0).getToken());
        assertEquals(5, moved.get(0).getSequence());
        // Only the latest row takes the session; the older row keeps its password but gets no
        // token.
        assertNull(moved.get(1).getToken());
        assertEquals("pw-old", moved.get(1).getPassword());
        assertNull(PreferenceUtils.getString(context, "token"));
        assertEquals(2, AccountCache.getInstance().getAccounts().size());

        // A legacy row added after the first move; the second run must leave it, so the Accounts
        // count stays at 2.
        db.saveOrUpdate(legacy("late", 300, false));
        AccountDbManager.getInstance().migrateAccounts(context);
        assertEquals(2, db.count(Selector.from(Accounts.class)));
    }

    /** A row that cannot be saved keeps the legacy table and the session for the next start. */
    @Test
    public void failedMoveKeepsLegacyRowsAndSession() throws Exception {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        DbUtils db = DbUtils.create(context, "yzsdk.db");
        db.saveOrUpdate(legacy("old", 100, false));
        // Creates an Accounts table holding only an id column before migrating, so saving the
        // moved row into it fails.
        context.openOrCreateDatabase("yzsdk.db", Context.MODE_PRIVATE, null).execSQL("CREATE TABLE Accounts (id INTEGER)");
        context.getSharedPreferences(PreferenceUtils.NAME, Context.MODE_PRIVATE).edit().putString("token", "tok").commit();

        AccountDbManager.getInstance().migrateAccounts(context);
        // The legacy table still has its one row and the preference token is untouched, ready for
        // a retry.
        assertEquals(1, db.count(Selector.from(Account.class)));
        assertEquals("tok", PreferenceUtils.getString(context, "token"));
    }
}
