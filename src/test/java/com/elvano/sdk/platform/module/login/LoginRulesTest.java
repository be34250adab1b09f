/*
 * Drives the login flow as a game does. SdkTestSupport.init starts the stub server and the SDK,
 * SdkManager.login starts an SdkActivity page, and nextPage builds whichever page the previous one
 * started. Pages are operated by visible text through SdkTestSupport.click and find. Outcomes are
 * read from the Recorder callback, toasts, dialogs and the intents each page starts. Tests that
 * init more than once stop the server between rounds, and tearDown stops it again.
 */
package com.elvano.sdk.platform.module.login;

import static com.elvano.sdk.platform.SdkTestSupport.await;
import static com.elvano.sdk.platform.SdkTestSupport.click;
import static com.elvano.sdk.platform.SdkTestSupport.find;
import static com.elvano.sdk.platform.SdkTestSupport.nextPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.SdkTestSupport;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.entity.Accounts;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The rules the login pages follow. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    /**
     * The game's callback; its results list stays empty until the SDK reports a login or logout.
     */
    private final SdkTestSupport.Recorder callback = new SdkTestSupport.Recorder();

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Depth-first search for the first ListView under view, used to reach the more-methods list
     * without knowing its layout.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The more-methods list shows the configured order without the methods the config leaves out, in both themes. */
    @Test
    public void loginMethodsFollowTheConfig() throws Exception {
        List<String> shown = new ArrayList<>();
        // Both themes run in one test; the server is stopped at the end of each round so that the
        // next init can start it again.
        for (String theme : new String[] {"qz", "yz6"}) {
            GameConfig config = SdkTestSupport.gameConfig();
            config.setSdkType(theme);
            Activity game = SdkTestSupport.init(config);
            // Replaces the config fetched at init. The order lists codes 7, 5, 4, 9, x, 6 and 3,
            // with an unparseable x, an empty QQ value and WeChat set, so the list must drop
            // unknown and disabled entries.
            ConfigManager.getInstance().loadServerConfig(new JSONObject().put("init_config", new JSONObject()
                    .put("login_methods", "7_5_4_9_x_6_3").put("qq", "").put("wechat", "wx1001")));
            SdkManager.getInstance().login(game, callback);
            SdkActivity entry = nextPage(game);
            click(entry.getWindow().getDecorView(), "更多登录方式");
            ListView methods = list(nextPage(entry).getWindow().getDecorView());
            for (int i = 0; i < methods.getCount(); i++) {
                // A row's toString reads "<code>=<name>,,…", so the name is cut between '=' and
                // the first ",,".
                String row = methods.getItemAtPosition(i).toString();
                shown.add(theme + ":" + row.substring(row.indexOf('=') + 1, row.indexOf(",,")));
            }
            StubServer.stop();
        }
        // The qz theme keeps only the account and WeChat rows; yz6 also shows its own account and
        // Douyin rows, all in the configured order.
        assertEquals("[qz:账号密码, qz:微信登录, yz6:绮卓账号, yz6:抖音登录, yz6:微信登录]", shown.toString());
    }

    /** A third-party login waits for the agreement: the strip asks for it, the more page's consent dialog can refuse. */
    @Test
    public void thirdPartyLoginWaitsForTheAgreement() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkManager.getInstance().login(game, callback);
        SdkActivity entry = nextPage(game);
        // The agreement box is not ticked yet, so the tap only toasts and starts no activity.
        click(entry.getWindow().getDecorView(), "微信登录");
        assertEquals("请先阅读并同意用户服务协议和登录政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
        SdkTestSupport.agree(entry);
        click(entry.getWindow().getDecorView(), "微信登录");
        // Once agreed, the same tap starts the WeChat entry activity.
        assertTrue(shadowOf(entry).getNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));

        click(entry.getWindow().getDecorView(), "更多登录方式");
        SdkActivity more = nextPage(entry);
        click(more.getWindow().getDecorView(), "QQ登录");
        // Refuses in the consent dialog; the sleep and idle let any posted work run, and
        // afterwards no callback has fired and the page is still open.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(callback.results.isEmpty());
        assertFalse(more.isFinishing());
    }

    /** The agreement names open their pages: in the more page's consent dialog of both themes and on the bind page. */
    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        Activity game = null;
        for (String theme : new String[] {"qz", "yz6"}) {
            // Stops the server of the previous round before init starts a fresh one.
            StubServer.stop();
            GameConfig config = SdkTestSupport.gameConfig();
            config.setSdkType(theme);
            game = SdkTestSupport.init(config);
            SdkManager.getInstance().login(game, callback);
            SdkActivity entry = nextPage(game);
            click(entry.getWindow().getDecorView(), "更多登录方式");
            SdkActivity more = nextPage(entry);
            click(more.getWindow().getDecorView(), "微信登录");
            // The prompt sits in the consent dialog that tapping WeChat on the more page opens.
            assertLinksOpen(more, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录前请阅读并同意《用户服务协议》和《登录政策》");
        }
        // After the loop, game is the yz6 game, the last one initialised, so the bind page is
        // checked in that theme.
        SdkTestSupport.login(game);
        SdkManager.getInstance().bind(game, (bound, msg) -> { });
        SdkActivity bind = nextPage(game);
        assertLinksOpen(bind, bind.getWindow().getDecorView(), "我已阅读并同意《用户服务协议》和《登录政策》");
    }

    /** Taps each link of the text under root: the first opens the user agreement, the second the privacy page. */
    private static void assertLinksOpen(Activity page, View root, String text) {
        TextView view = (TextView) find(root, text);
        // Gathers the clickable spans over the whole text in order; the first two are taken as the
        // agreement link and the privacy link.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(view);
        // Each link starts a page whose "url" extra must equal the matching URL in ConfigManager.
        assertEquals(ConfigManager.getInstance().getUserAgreementConfig().getValue(), shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(view);
        assertEquals(ConfigManager.getInstance().getPrivacyConfig().getValue(), shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    /** A failed login leaves no account: the one logged in loses its session and the SDK is logged out. */
    @Test
    public void failedLoginClearsTheSavedAccountAndLoginState() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkTestSupport.login(game);
        Accounts before = ConfigManager.getInstance().getAccounts();
        // The server is stopped after a successful login, so the guest login that follows must
        // fail.
        StubServer.stop();
        SdkManager.getInstance().guestLogin(game, callback);
        await(() -> !callback.results.isEmpty());
        assertTrue(callback.results.get(0).startsWith("failed "));
        assertNull(ConfigManager.getInstance().getAccounts());
        // The Accounts object held before the failure has lost its token, so the session is
        // cleared on that object, not only unlinked from ConfigManager.
        assertNull(before.getToken());
        assertFalse(SdkPlatform.getInstance().isLoggedIn(game));
    }
}
