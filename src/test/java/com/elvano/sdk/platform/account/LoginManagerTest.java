package com.elvano.sdk.platform.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.AccountCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AccountRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private Activity activity;
    private String result;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.getInstance().load(new GameConfig(), activity);
        ConfigManager.getInstance().setAccounts(null);
        LoginStatusManager.getInstance().setLoggedIn(false);
        LoginManager.getInstance().setAccountCallback(new AccountCallback() {
            public void onLoginSuccess(AuthInfo authInfo) {
                result = authInfo.getUuid() + " " + authInfo.getToken();
            }

            public void onLoginFailed(int code, String msg) {
                result = code + " " + msg;
            }

            public void onLogoutSuccess() {
            }
        });
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().setAccountCallback(null);
        StubServer.stop();
    }

    private void login(String password) throws Exception {
        LoginManager.getInstance().login(activity, "13800000000", password, "", "", true, 2, null);
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The credentials a registration hands back log in: session kept, account stored, game told. */
    @Test
    public void loginWithRegisteredCredentialsEndsLoggedIn() throws Exception {
        AccountRoutes.Account server = AccountRoutes.store().create("13800000000", "secret", "13800000000");
        login("secret");
        assertEquals(server.uuid + " " + server.token, result);
        assertTrue(LoginStatusManager.getInstance().isLoggedIn());
        assertEquals(server.uuid, ConfigManager.getInstance().getAccounts().getUuid());
        assertEquals("secret", AccountCache.getInstance().find("13800000000").getPassword());
    }

    /** A wrong password leaves the SDK logged out and the game hears the server's reason. */
    @Test
    public void wrongPasswordStaysLoggedOut() throws Exception {
        AccountRoutes.store().create("13800000000", "secret", null);
        login("guess");
        assertEquals("1004 账号或密码错误", result);
        assertFalse(LoginStatusManager.getInstance().isLoggedIn());
        assertNull(ConfigManager.getInstance().getAccounts());
    }
}
