package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.platform.entity.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

    private static Accounts account(String name, long loginTime, boolean guest) {
        Accounts a = new Accounts();
        a.setUsername(name);
        a.setLoginTime(loginTime);
        a.setGuest(guest);
        a.setType(guest ? 6 : 2);
        return a;
    }

    /** Rows come back with their fields in orderBy's order; saving a loaded row updates it instead of adding one. */
    @Test
    public void roundTripWithOrderByAndUpdate() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "yzsdk.db");
        assertTrue(db.findAll(Selector.from(Accounts.class)).isEmpty());
        db.saveOrUpdate(account("b", 200, false));
        db.saveOrUpdate(account("c", 100, true));
        db.saveOrUpdate(account("a", 300, false));

        List<Accounts> rows = db.findAll(Selector.from(Accounts.class).orderBy("login_time", true));
        assertEquals("a", rows.get(0).getUsername());
        assertEquals("c", rows.get(2).getUsername());
        assertTrue(rows.get(2).isGuest());
        assertEquals(100, rows.get(2).getLoginTime());

        rows.get(2).setLoginTime(400);
        db.saveOrUpdate(rows.get(2));
        assertEquals(3, db.count(Selector.from(Accounts.class)));
        assertEquals("c", db.findAll(Selector.from(Accounts.class).orderBy("login_time", true)).get(0).getUsername());
        assertEquals("b", db.findAll(Selector.from(Accounts.class).orderBy("login_time", false)).get(0).getUsername());
    }
}
