/*
 * Robolectric tests that log in through the pages SdkManager.login opens, clicking as a player
 * would, with the stub server's account store holding accounts and SMS codes. A Recorder collects
 * each login answer as ok with the uuid or failed with the message. The helpers type into fields,
 * click buttons by their text and follow each page to the next started SdkActivity. Tests that
 * need another game config stop the stub server and run init again with it. The queue test
 * advances the main looper's clock to watch the countdown.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.SdkTestSupport.agree;
import static com.elvano.sdk.platform.SdkTestSupport.await;
import static com.elvano.sdk.platform.SdkTestSupport.click;
import static com.elvano.sdk.platform.SdkTestSupport.nextPage;
import static com.elvano.sdk.platform.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.AccountCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.fly.verify.FlyVerify;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/** SdkManager.login as a game calls it: the login pages and each way of logging in. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerLoginTest {
    /**
     * results is the Recorder's own list, read directly by the tests and cleared between attempts.
     */
    private final SdkTestSupport.Recorder callback = new SdkTestSupport.Recorder();
    private final List<String> results = callback.results;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = SdkTestSupport.init();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static View window(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** The phone-code entry page. */
    private SdkActivity openLogin() {
        // The first page login opens is the phone-code page; later pages follow from it through
        // nextPage.
        SdkManager.getInstance().login(game, callback);
        return nextPage(game);
    }

    private void sendCode(SdkActivity page, String phone) throws Exception {
        type(page, "请输入手机号", phone);
        click(window(page), "获取验证码");
        // Waits until the stub store holds a code for the phone, so the test can read and type it.
        await(() -> AccountRoutes.store().codeFor(phone) != null);
    }

    private void loginWith(SdkActivity page, String fieldHint, String value) throws Exception {
        type(page, fieldHint, value);
        click(window(page), "登录");
        // Returns once the callback has answered, with success or failure.
        await(() -> !results.isEmpty());
    }

    /** The account page logs in with the password (kept on the device); a wrong one ends in the page's error, no success. */
    @Test
    public void accountPasswordLogin() throws Exception {
        AccountRoutes.Account account = AccountRoutes.store().create("player01", "secret", null);
        SdkActivity phonePage = openLogin();
        // The account page replaces the phone page, which finishes.
        click(window(phonePage), "绮卓账号");
        SdkActivity accountPage = nextPage(phonePage);
        assertTrue(phonePage.isFinishing());
        type(accountPage, "请输入账号", "player01");
        agree(accountPage);
        // A wrong password both toasts and answers failed; the same page then takes the right one.
        loginWith(accountPage, "请输入密码", "guess");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("[failed 账号或密码错误]", results.toString());
        results.clear();
        loginWith(accountPage, "请输入密码", "secret");
        assertEquals("[ok " + account.uuid + "]", results.toString());
        // On success the password is cached on the device under the account name.
        assertEquals("secret", AccountCache.getInstance().find("player01").getPassword());
        assertTrue(accountPage.isFinishing());
    }

    /** Phone + SMS code logs the phone's account in; a wrong code ends in the page's error, no success. */
    @Test
    public void phoneCodeLoginOfARegisteredPhone() throws Exception {
        AccountRoutes.Account account = AccountRoutes.store().create("13800000001", "pw", "13800000001");
        SdkActivity page = openLogin();
        sendCode(page, "13800000001");
        String code = AccountRoutes.store().codeFor("13800000001");
        agree(page);
        // Chooses a code that cannot match: 111111 if the real one is 000000, else 000000.
        type(page, "请输入验证码", code.equals("000000") ? "111111" : "000000");
        click(window(page), "登录");
        // A wrong code only toasts; the callback stays silent, so the same page can retry.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        loginWith(page, "请输入验证码", code);
        assertEquals("[ok " + account.uuid + "]", results.toString());
    }

    /** A phone without an account is registered by its code and ends logged in. */
    @Test
    public void phoneCodeLoginRegistersANewPhone() throws Exception {
        SdkActivity page = openLogin();
        sendCode(page, "13700000002");
        agree(page);
        // The account is created by this login, so its uuid is read from the store afterwards.
        loginWith(page, "请输入验证码", AccountRoutes.store().codeFor("13700000002"));
        assertEquals("[ok " + AccountRoutes.store().find("13700000002").uuid + "]", results.toString());
        // The SDK's current username becomes the phone number.
        assertTrue(SdkManager.getInstance().getSdkBaseInterface().getCurrentUsername().equals("13700000002"));
    }

    /** The password page (from the phone page's 密码登录) logs the phone in with its password. */
    @Test
    public void phonePasswordLogin() throws Exception {
        AccountRoutes.Account account = AccountRoutes.store().create("13800000003", "pass3", "13800000003");
        SdkActivity phonePage = openLogin();
        click(window(phonePage), "密码登录");
        SdkActivity page = nextPage(phonePage);
        type(page, "请输入手机号", "13800000003");
        loginWith(page, "请输入密码", "pass3");
        assertEquals("[ok " + account.uuid + "]", results.toString());
    }

    /** With a pre-verified SIM the entry is the one-tap page; after consent its login logs the SIM's phone in. */
    @Test
    public void oneTapLoginAfterConsent() throws Exception {
        // The SIM number is set before mobSdkInit and before the login page opens.
        FlyVerify.simNumber = "13900000004";
        SdkManager.getInstance().mobSdkInit();
        SdkActivity page = openLogin();
        click(window(page), "一键登录");
        // One-tap first asks for consent in a dialog; agreeing opens the next page and logs in the
        // SIM's account, whose uuid the store then holds.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        click(consent.getWindow().getDecorView(), "同意并登录");
        nextPage(page);
        await(() -> !results.isEmpty());
        assertEquals("[ok " + AccountRoutes.store().find("13900000004").uuid + "]", results.toString());
        assertTrue(page.isFinishing());
    }

    /** The guest button of the login page logs this device's guest account in. */
    @Test
    public void guestLoginFromThePage() throws Exception {
        // Guest login needs its own config, so setUp's server is stopped and init runs again with
        // guests enabled.
        StubServer.stop();
        GameConfig config = SdkTestSupport.gameConfig();
        config.setEnableGuest(true);
        game = SdkTestSupport.init(config);
        SdkActivity page = openLogin();
        agree(page);
        click(window(page), "快速体验");
        await(() -> !results.isEmpty());
        // A guest answer carries the device's stored uuid followed by the word guest.
        assertEquals("[ok " + ConfigManager.getInstance().getAccounts().getUuid() + " guest]", results.toString());
    }

    /** QQ, TapTap, Douyin and WeChat sign-ins from the (yz6) more-methods page each log their account in. */
    @Test
    public void thirdPartyLogins() throws Exception {
        StubServer.stop();
        GameConfig config = SdkTestSupport.gameConfig();
        // yz6 is the sdk type whose login page has the more-methods button used here.
        config.setSdkType("yz6");
        game = SdkTestSupport.init(config);
        List<String> uuids = new ArrayList<>();
        // Each method runs the whole path from a fresh login page and must answer before the next
        // begins; the consent dialog's 同意 is clicked each time.
        for (String method : new String[] {"QQ登录", "TapTap", "抖音登录", "微信登录"}) {
            results.clear();
            SdkActivity entry = openLogin();
            click(window(entry), "更多登录方式");
            SdkActivity more = nextPage(entry);
            click(window(more), method);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
            Intent host = shadowOf(more).getNextStartedActivity();
            if (host != null) {
                // Douyin and WeChat answer in the game's entry activity
                Robolectric.buildActivity(Class.forName(host.getComponent().getClassName()).asSubclass(Activity.class), host).setup();
            }
            await(() -> !results.isEmpty());
            assertTrue(method + ": " + results, results.get(0).startsWith("ok "));
            assertTrue(more.isFinishing());
            uuids.add(results.get(0));
        }
        // Four distinct result strings show that each method logged a different account in.
        assertEquals(4, uuids.stream().distinct().count());
    }

    /** A busy server puts the login in the queue page, which counts down and then gives the login up. */
    @Test
    public void queuePageCountsDownAndCancels() throws Exception {
        AccountRoutes.store().create("player05", "pw5", null);
        // The server queues this login for 3 seconds.
        AccountRoutes.queueSeconds = 3;
        SdkActivity phonePage = openLogin();
        click(window(phonePage), "绮卓账号");
        SdkActivity accountPage = nextPage(phonePage);
        type(accountPage, "请输入账号", "player05");
        agree(accountPage);
        type(accountPage, "请输入密码", "pw5");
        click(window(accountPage), "登录");
        await(() -> shadowOf(accountPage).peekNextStartedActivity() != null);
        SdkActivity queue = nextPage(accountPage);
        // After 1.5 s the page shows the countdown and no answer yet; 2 s more passes the 3 s
        // queue, and the page answers failed and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(SdkTestSupport.find(window(queue), "预计等待 1s"));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[failed 取消登录]", results.toString());
        assertTrue(queue.isFinishing());
    }
}
