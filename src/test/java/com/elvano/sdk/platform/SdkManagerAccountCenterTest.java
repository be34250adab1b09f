/*
 * Exercises SdkManager's account-center entry points against a local stub server, acting as both
 * the game and the user. SdkTestSupport sets up and logs in, nextPage picks up each SdkActivity
 * the SDK starts, and type and click drive its fields and buttons by hint or text. Server-side
 * effects are read back from AccountRoutes' store: verification codes, the bound mobile, tokens
 * and the cooling-off state. Meanwhile, await polls until asynchronous callbacks arrive or pages
 * finish. The results list collects one test's callback answers, and tearDown stops the stub
 * server after each test.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.SdkTestSupport.await;
import static com.elvano.sdk.platform.SdkTestSupport.click;
import static com.elvano.sdk.platform.SdkTestSupport.find;
import static com.elvano.sdk.platform.SdkTestSupport.nextPage;
import static com.elvano.sdk.platform.SdkTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.platform.account.LoginManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.entity.LoginLogEntry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.AccountCenterRoutes;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/** The account center through SdkManager: bind phone, personal center, login devices, cooling-off, CD key, web pages. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerAccountCenterTest {
    /**
     * Callback answers in arrival order; each test awaits the expected size before reading them.
     */
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** isBind says no phone; bind sends the code to the phone, binds it and answers the BindCallback; isBind then says yes. */
    @Test
    public void bindPhoneBindsTheAccount() throws Exception {
        Activity game = SdkTestSupport.init();
        AccountRoutes.Account account = SdkTestSupport.login(game);
        // Before binding, this answers false.
        SdkManager.getInstance().isBind(game, (bound, msg) -> results.add("isBind " + bound));
        await(() -> results.size() == 1);
        SdkManager.getInstance().bind(game, (bound, msg) -> results.add("bind " + bound + " " + msg));
        SdkActivity page = nextPage(game);
        type(page, "请输入手机号", "13912345678");
        click(page.getWindow().getDecorView(), "获取验证码");
        // The stub keeps the code it would have texted. Waiting for it proves the request reached
        // the server, and the same code is then typed back.
        await(() -> AccountRoutes.store().codeFor("13912345678") != null);
        type(page, "请输入验证码", AccountRoutes.store().codeFor("13912345678"));
        SdkTestSupport.agree(page);
        click(page.getWindow().getDecorView(), "下一步");
        await(() -> results.size() == 2);
        assertTrue(page.isFinishing());
        // The stub's account now carries the phone number, which the bind callback also passes as
        // its message.
        assertEquals("13912345678", account.mobile);
        SdkManager.getInstance().isBind(game, (bound, msg) -> results.add("isBind " + bound + " " + msg));
        await(() -> results.size() == 3);
        assertEquals("[isBind false, bind true 13912345678, isBind true 13912345678]", results.toString());

        // with the server gone the check still answers
        StubServer.stop();
        SdkManager.getInstance().isBind(game, (bound, msg) -> results.add("isBind " + bound));
        await(() -> results.size() == 4);
        assertEquals("isBind false", results.get(3));
    }

    /** The personal center copies the id without its "ID:" label and logs out through the logout dialog. */
    @Test
    public void personalCenterCopiesIdAndLogsOut() throws Exception {
        Activity game = SdkTestSupport.init();
        AccountRoutes.Account account = SdkTestSupport.login(game);
        SdkManager.getInstance().personalCenter(game);
        SdkActivity page = nextPage(game);
        // The page shows the id prefixed with "ID:", while the clipboard must receive the bare
        // uuid.
        assertTrue(find(page.getWindow().getDecorView(), "ID:" + account.uuid).isShown());
        click(page.getWindow().getDecorView(), "复制");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account.uuid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(page.getWindow().getDecorView(), "退出登录");
        // The latest dialog is the logout confirmation opened by the previous click.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(SdkPlatform.getInstance().isLoggedIn(game));
    }

    /**
     * The login devices list this device's fingerprint marked; the other device stays logged in until
     * reset login (code to the bound phone) leaves only this device on the server.
     */
    @Test
    public void loginDevicesMarkThisDeviceAndResetClearsTheOthers() throws Exception {
        Activity game = SdkTestSupport.init();
        // This fingerprint is present for the first login only, so the server records that login
        // under "other-device". Clearing the preferences afterwards makes the second login come
        // from a different fingerprint.
        game.getSharedPreferences("collect_sp_name", 0).edit().putString("fingerprint_id", "other-device").commit();
        AccountRoutes.Account account = SdkTestSupport.login(game);
        // The first login's token, kept to check later whether that other device is still signed
        // in.
        String otherToken = account.token;
        game.getSharedPreferences("collect_sp_name", 0).edit().clear().commit();
        LoginManager.getInstance().login(game, account.username, account.password, "", "", true, 2, null);
        // The stub issues a new token per login; once the stored accounts hold it, the second
        // login has finished.
        await(() -> account.token.equals(ConfigManager.getInstance().getAccounts().getToken()));
        assertTrue(account.signedIn(otherToken));

        SdkManager.getInstance().openLoginDeviceMgr(game);
        SdkActivity page = nextPage(game);
        ListView list = views(page.getWindow().getDecorView(), ListView.class).get(0);
        // There is one entry per device that logged in, and the entry at position 0 is the current
        // device.
        await(() -> list.getAdapter().getCount() == 2);
        assertTrue(current(list, 0));
        assertFalse(current(list, 1));

        // Giving the stub account a phone makes reset login ask for a code sent to this number.
        account.mobile = "13700000001";
        pressHintLink(page.getWindow().getDecorView());
        // The devices page finishes as it starts the reset page, which nextPage then takes from
        // it.
        await(page::isFinishing);
        SdkActivity reset = nextPage(page);
        click(reset.getWindow().getDecorView(), "获取验证码");
        await(() -> AccountRoutes.store().codeFor("13700000001") != null);
        type(reset, "请输入验证码", AccountRoutes.store().codeFor("13700000001"));
        click(reset.getWindow().getDecorView(), "重置登录");
        await(reset::isFinishing);
        assertEquals("重置登录成功", ShadowToast.getTextOfLatestToast());
        // Reset login revoked the first device's token on the server.
        assertFalse(account.signedIn(otherToken));

        SdkManager.getInstance().openLoginDeviceMgr(game);
        ListView after = views(nextPage(game).getWindow().getDecorView(), ListView.class).get(0);
        // After the reset, only the current device is listed.
        await(() -> after.getAdapter().getCount() == 1);
        assertTrue(current(after, 0));
    }

    /** Dark theme, an account without phone: reset login checks the account's real-name instead of a code. */
    @Test
    public void resetLoginWithoutPhoneChecksRealName() throws Exception {
        GameConfig config = SdkTestSupport.gameConfig();
        config.setSdkType("yz6");
        Activity game = SdkTestSupport.init(config);
        SdkTestSupport.login(game);
        // Stores the account's real name on the server; the reset page later checks the typed name
        // and id against it.
        SdkManager.getInstance().realNameAuthentication(game, "张三", "11010519491231002X", (ok, name, id, msg) -> results.add(ok + " " + msg));
        await(() -> results.size() == 1);
        assertEquals("true", results.get(0).split(" ")[0]);

        SdkManager.getInstance().openLoginDeviceMgr(game);
        SdkActivity page = nextPage(game);
        ListView list = views(page.getWindow().getDecorView(), ListView.class).get(0);
        await(() -> list.getAdapter().getCount() == 1);
        pressHintLink(page.getWindow().getDecorView());
        await(page::isFinishing);
        SdkActivity reset = nextPage(page);
        // A wrong name with the right id number is refused with a toast, and the page stays open.
        type(reset, "请输入实名认证的姓名", "李四");
        type(reset, "请输入实名认证的身份证号", "11010519491231002X");
        click(reset.getWindow().getDecorView(), "确定");
        await(() -> "身份信息与账号实名信息不符".equals(ShadowToast.getTextOfLatestToast()));
        // Only the name is retyped; the id entered above is still in its field.
        type(reset, "请输入实名认证的姓名", "张三");
        click(reset.getWindow().getDecorView(), "确定");
        await(reset::isFinishing);
        assertEquals("重置登录成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A login of an account in its deletion cooling-off period waits on the cooling-off page; its
     * instructions show the bundled page; continuing ends the cooling-off period and completes the login.
     */
    @Test
    public void coolingOffAccountContinuesLogin() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkTestSupport.Recorder callback = new SdkTestSupport.Recorder();
        SdkManager.getInstance().login(game, callback);
        // Discards the login page that login started, so nextPage later finds the cooling-off
        // page.
        shadowOf(game).getNextStartedActivity();
        AccountRoutes.Account account = AccountRoutes.store().create("cooling1", "pw1", null);
        // Parsed in the default time zone and turned into epoch seconds. The page's text below
        // must show the same wall-clock time.
        long deleteTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-01 00:00").getTime() / 1000;
        account.coolingOff = new JSONObject().put("delete_time", deleteTime);
        LoginManager.getInstance().login(game, "cooling1", "pw1", "", "", true, 2, null);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        SdkActivity page = nextPage(game);
        assertTrue(find(page.getWindow().getDecorView(), "该账号已申请删除，正处于删除冷静期，将于2030-01-01 00:00完成删除。继续登录将撤销删除申请。") != null);
        // While the cooling-off page waits, the session is not yet logged in.
        assertFalse(SdkPlatform.getInstance().isLoggedIn(game));

        click(page.getWindow().getDecorView(), "查看冷静期说明");
        SdkActivity details = nextPage(page);
        WebView web = views(details.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("file:///android_asset/account_delete_detail.html", shadowOf(web).getLastLoadedUrl());
        // After backing out of the instructions, the cooling-off page is taken as the next page
        // started from the details page.
        details.onBackPressed();
        page = nextPage(details);

        click(page.getWindow().getDecorView(), "继续登录");
        await(() -> callback.results.size() == 1);
        assertEquals("[ok " + account.uuid + "]", callback.results.toString());
        // Continuing clears the account's cooling-off state on the server.
        assertNull(account.coolingOff);
        assertTrue(page.isFinishing());
    }

    /** openCdKeyUI is refused before login; after it, a CD key is redeemed once and the page closes. */
    @Test
    public void cdKeyPageRedeemsAKey() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkManager.getInstance().openCdKeyUI(game);
        // Before login, no page starts.
        assertNull(shadowOf(game).getNextStartedActivity());
        SdkTestSupport.login(game);
        String key = AccountCenterRoutes.issueCdKey();
        SdkManager.getInstance().openCdKeyUI(game);
        SdkActivity page = nextPage(game);
        type(page, "请输入序列ID", key);
        click(page.getWindow().getDecorView(), "确定");
        await(page::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());

        SdkManager.getInstance().openCdKeyUI(game);
        SdkActivity again = nextPage(game);
        type(again, "请输入序列ID", key);
        click(again.getWindow().getDecorView(), "确定");
        // Redeeming the same key again is refused with a toast, and the page stays open until back
        // is pressed.
        await(() -> "激活码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Gift pack and customer service open the web page with the config's URL and a query of sorted
     * keys whose sign is the MD5 of the "?"-stripped query plus the page's key; privacy opens its URL.
     */
    @Test
    public void webPagesOpenSignedUrls() throws Exception {
        Activity before = SdkTestSupport.start();
        SdkManager.getInstance().customService(before, null);
        // Before init, customService starts nothing.
        assertNull("no page before init", shadowOf(before).getNextStartedActivity());
        Activity game = SdkTestSupport.init();
        AccountRoutes.Account account = SdkTestSupport.login(game);
        SdkManager.getInstance().giftPackCenter(game);
        Uri gift = webPage(game);
        // The account parameter is a fixed prefix followed by the uuid.
        assertEquals("0060015_" + account.uuid, gift.getQueryParameter("account"));
        assertSigned(gift, "GIFT_PACK_SIGN_KEY_PLACEHOLDER");

        Map<String, Object> extras = new HashMap<>();
        extras.put("clientVersion", "1.2.0");
        extras.put("netWorkType", "wifi");
        SdkManager.getInstance().customService(game, extras);
        Uri service = webPage(game);
        assertEquals("wifi", service.getQueryParameter("netWorkType"));
        assertSigned(service, "service");

        SdkManager.getInstance().privacy(game);
        // The privacy page's URL is the config's value as is, with no signed query added.
        assertEquals(ConfigManager.getInstance().getPrivacyConfig().getValue(), webPage(game).toString());
    }

    /** hasTapitk is false once showTapitk found no tapitk_appid in the manifest, true when it found one. */
    @Test
    public void tapitkFollowsTheManifestAppId() throws Exception {
        Activity game = SdkTestSupport.start();
        SdkManager.getInstance().showTapitk(game);
        // Without tapitk_appid meta-data, showTapitk leaves hasTapitk false.
        assertFalse(SdkManager.getInstance().hasTapitk());

        SdkTestSupport.reset();
        Bundle meta = new Bundle();
        meta.putString("tapitk_appid", "tk1001");
        // Puts the meta-data into the package info the package manager returns, where a manifest
        // entry would be read from.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = meta;
        SdkManager.getInstance().showTapitk(game);
        assertTrue(SdkManager.getInstance().hasTapitk());
    }

    /**
     * Takes the next activity the game started, checks that it is the H5 web activity, and parses
     * its url extra.
     */
    private static Uri webPage(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("com.elvano.h5sdklib.WebActivity.WebViewActivity", intent.getComponent().getClassName());
        return Uri.parse(intent.getStringExtra("url"));
    }

    /** The query's keys before sign are sorted, and sign = MD5(query without "?" and sign, + key). */
    private static void assertSigned(Uri url, String key) {
        // Example: for a=1&b=2&sign=s, signed is "a=1&b=2", its keys [a, b] must already be
        // sorted, and s must equal MD5("a=1&b=2" + key). lastIndexOf requires sign to be the last
        // parameter, and the encoded form is what gets hashed.
        String query = url.getEncodedQuery();
        String signed = query.substring(0, query.lastIndexOf("&sign="));
        List<String> keys = new ArrayList<>(Uri.parse("?" + signed).getQueryParameterNames());
        assertEquals(new ArrayList<>(new TreeSet<>(keys)), keys);
        assertEquals(CryptUtils.getMD5(signed + key), url.getQueryParameter("sign"));
    }

    /** Presses the link in the login devices' hint, its 重置登录 words (down to select it, then enter). */
    private static void pressHintLink(View root) {
        TextView hint = (TextView) find(root, "您的账号在以下设备中登录过，如有异常登录，可通过重置登录清除所有设备自动登录状态");
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            hint.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
        // Idles the main looper so the link's click runs before the caller waits on the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean current(ListView list, int position) {
        return ((LoginLogEntry) list.getAdapter().getItem(position)).isCurrentDevice();
    }

    /**
     * Collects matching views depth-first in pre-order with the root included, so get(0) is the
     * first match in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
