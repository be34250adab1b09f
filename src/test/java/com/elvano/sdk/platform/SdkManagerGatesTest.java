/*
 * Robolectric tests that drive SdkManager the way a game does, against the stub server's account,
 * pay, hub and report routes. Each test starts from an initialised SDK with a freshly logged-in
 * account (setUp), then records callback answers as strings in got, which awaitResult consumes
 * from the front. Pages are checked by taking the next started intent and building SdkActivity
 * from it. idFor supplies id numbers of a chosen age, so verify can put the account under or over
 * the age limits. tearDown restores the face stub's result and stops the stub server, so no test
 * leaks state into the next.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.module.login.view.qz.QzViewsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elvano.sdk.platform.account.LoginManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.third.ThirdPartyLauncher;
import com.webank.facelight.api.WbCloudFaceVerifySdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import scanner.QrScannerActivity;
import stubserver.AccountRoutes;
import stubserver.HubRoutes;
import stubserver.PayRoutes;
import stubserver.ReportRoutes;

/** Real-name, the anti-addiction gates, pay, QR scans and face checks, driven as a game calls SdkManager. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerGatesTest {
    private SdkManager sdk;
    /**
     * Callback answers in arrival order, each formatted by its lambda as fields joined with
     * spaces; verify leaves its answer here for awaitResult or clear.
     */
    private final List<String> got = new ArrayList<>();
    private Activity game;
    /**
     * The account setUp logged in; scannedLoginCodeConfirmsTheDesktop reassigns it because its
     * later check compares the server's record against the new username.
     */
    private AccountRoutes.Account account;

    @Before
    public void setUp() throws Exception {
        // Login needs the SDK that init set up, so these two calls keep this order; sdk is read
        // afterwards.
        game = SdkTestSupport.init();
        account = SdkTestSupport.login(game);
        sdk = SdkManager.getInstance();
    }

    @After
    public void tearDown() {
        // The face stub's outcome is static, so the false set in faceVerifyReportsTheOutcome would
        // otherwise carry into later tests.
        WbCloudFaceVerifySdk.nextResult = true;
        stubserver.StubServer.stop();
    }

    /** A valid id-card number of someone who is age years old today. */
    static String idFor(int age) {
        // The birth date is age years and one more day ago, so the birthday has already passed and
        // the holder counts as exactly age; the eight-digit BASIC_ISO_DATE date sits between the
        // six-digit prefix and a three-digit sequence, giving 17 digits.
        String id = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // Weighted sum of the 17 digits, each digit multiplied by the weight at its position.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The check character is picked by sum mod 11 from this table: a remainder of 0 gives 1, 1
        // gives 0 and 2 gives X, making an 18-character id.
        return id + "10X98765432".charAt(sum % 11);
    }

    /** Verifies the logged-in account's real-name as someone of that age (realNameAuthentication). */
    private void verify(int age) throws Exception {
        // Remembers the count first so the wait ends on this call's own answer even when earlier
        // answers were not consumed; the answer stays in got for the caller to read or clear.
        int before = got.size();
        sdk.realNameAuthentication(game, "张三", idFor(age), (ok, name, id, msg) -> got.add(ok + " " + msg));
        SdkTestSupport.await(() -> got.size() > before);
    }

    /**
     * Waits for any answer and removes the oldest, so successive calls read answers in arrival
     * order and each only once.
     */
    private String awaitResult() throws Exception {
        SdkTestSupport.await(() -> !got.isEmpty());
        return got.remove(0);
    }

    /**
     * Takes key, value pairs and loads them as the server's init_config; an odd number of
     * arguments fails on the missing value.
     */
    private static void config(String... switches) throws Exception {
        JSONObject init = new JSONObject();
        for (int i = 0; i < switches.length; i += 2) {
            init.put(switches[i], switches[i + 1]);
        }
        ConfigManager.getInstance().loadServerConfig(new JSONObject().put("init_config", init));
    }

    /** The SDK page started last (from the game or the application), shown. */
    private static SdkActivity page() {
        // Reads the application's record of started activities, and setup runs the page through
        // create, start and resume so its views exist before the test clicks them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    private static String model(Intent intent) {
        // Drops the login module's package prefix so tests compare short model class names.
        return intent.getStringExtra(SdkActivity.MODEL_KEY).replace("com.elvano.sdk.platform.module.login.", "");
    }

    /**
     * Collects every EditText depth first in child order, so index 0 is the first field in the
     * layout; the tests rely on the name field coming before the id field.
     */
    private static List<EditText> edits(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            edits(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The game scans with the scanner stand-in seeing code and hands the answer to onActivityResult. */
    private void scan(String code) {
        // The request is checked for code 256 and the scan action before the scanner runs; its
        // result then goes back through sdk.onActivityResult as the game would forward it.
        sdk.scanQRCode(game);
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(256, request.requestCode);
        assertEquals(ThirdPartyLauncher.ACTION_SCAN, request.intent.getAction());
        shadowOf(game).getNextStartedActivity(); // the same start, as a plain one
        QrScannerActivity.nextCode = code;
        ShadowActivity scanner = shadowOf(Robolectric.buildActivity(QrScannerActivity.class, request.intent).setup().get());
        sdk.onActivityResult(request.requestCode, scanner.getResultCode(), scanner.getResultIntent());
    }

    /** The page refuses an empty name, an empty id and a malformed id; a valid one verifies the account. */
    @Test
    public void realNamePageVerifiesTheAccount() throws Exception {
        // Each click with a missing or bad field only toasts, and the stub server holds no real
        // name for the account until a valid id is submitted.
        sdk.showRealNameView(game, (ok, msg) -> got.add(ok + " " + msg));
        SdkActivity page = page();
        List<EditText> fields = edits(page.getWindow().getDecorView(), new ArrayList<>());
        View submit = find(page.getWindow().getDecorView(), "确定");
        submit.performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        fields.get(0).setText("张三");
        submit.performClick();
        assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
        // Keeps the first 17 digits of a valid id and replaces the check character with 2 if it
        // was 1 and with 1 otherwise, so the check always fails; for example a correct X becomes
        // 1.
        fields.get(1).setText(idFor(30).substring(0, 17) + (idFor(30).endsWith("1") ? "2" : "1"));
        submit.performClick();
        assertEquals("身份证号码不合法，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(PayRoutes.realName(account.uuid));

        fields.get(1).setText(idFor(30));
        submit.performClick();
        // A valid id answers the callback and finishes the page; hasRealNameAccount then reads the
        // verified state back.
        assertEquals("true 实名认证成功", awaitResult());
        assertTrue(page.isFinishing());
        sdk.hasRealNameAccount(game, (ok, msg) -> got.add(ok + " " + msg));
        assertEquals("true 已实名认证", awaitResult());
    }

    /** The game's own form: the server checks the id, and the anti-addiction state follows the verified age. */
    @Test
    public void realNameAuthenticationAndFcmStateComeFromTheServer() throws Exception {
        // Before verification checkFCM answers 2; the impossible birth date is refused with a null
        // id and leaves the account unverified, which is why verify(12) still succeeds next.
        sdk.checkFCM(game, (code, msg) -> got.add(code + " " + msg));
        assertEquals("2 未实名认证", awaitResult());
        sdk.realNameAuthentication(game, "张三", "110105194902300020" /* 1949-02-30 */, (ok, name, id, msg) -> got.add(ok + " " + id + " " + msg));
        assertEquals("false null 身份证号码不合法，请重新输入", awaitResult());
        verify(12);
        assertEquals("true 实名认证成功", awaitResult());
        // After a 12-year-old's id the state is 1, and the later verification with an adult id is
        // refused, so the state stays 1.
        sdk.checkFCM(game, (code, msg) -> got.add(code + " " + msg));
        assertEquals("1 未成年人，已纳入防沉迷系统", awaitResult());
        verify(30); // a verified account keeps its identity and its limits
        assertEquals("false 该账号已完成实名认证，不可重复认证", awaitResult());
        sdk.checkFCM(game, (code, msg) -> got.add(code + " " + msg));
        assertEquals("1 未成年人，已纳入防沉迷系统", awaitResult());
    }

    /** Ad switch, then normal switch pass at once; else the server's forbid state; real-name off shows the intercept. */
    @Test
    public void authenticationGatesInOrder() throws Exception {
        // Either switch at 1 passes with 0 before authentication returns: got is compared without
        // any wait.
        config("ad_pay", "1", "normal_pay", "0");
        sdk.authentication(game, "t", (code, msg) -> got.add(code + msg));
        config("ad_pay", "0", "normal_pay", "1");
        sdk.authentication(game, "t", (code, msg) -> got.add(code + msg));
        assertEquals(Arrays.asList("0", "0"), got);
        got.clear();

        // With both switches off, the unverified account gets the real-name page started on the
        // game activity.
        config("ad_pay", "0", "normal_pay", "0");
        sdk.authentication(game, "t", (code, msg) -> got.add(code + " " + msg));
        SdkTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("RealNameModel", model(shadowOf(game).getNextStartedActivity()));
        // Once verified as 12, authentication answers -10011 with the third pay tip as its
        // message.
        verify(12);
        got.clear();
        sdk.authentication(game, "t", (code, msg) -> got.add(code + " " + msg));
        assertEquals("-10011 " + sdk.payTips[2], awaitResult());

        // With real_name at 0 the intercept page opens instead; confirming closes it without
        // answering the callback.
        config("ad_pay", "0", "normal_pay", "0", "real_name", "0");
        sdk.authentication(game, "t", (code, msg) -> got.add(code + " " + msg));
        SdkActivity intercept = page();
        find(intercept.getWindow().getDecorView(), "确认").performClick();
        assertTrue(intercept.isFinishing());
        assertTrue(got.isEmpty());
    }

    /**
     * An unverified account's order waits for the real-name page and is dropped when the page is closed; the
     * game's page (showAuthenticationFore) shows its name. The order goes to the game's pay channel with the
     * game's server, role, cp order and attach; the billing's answer reaches PayCallback; a forbidden minor pays nothing.
     */
    @Test
    public void payHandsTheOrderToTheGameChannel() throws Exception {
        // The server and role set here are what the channel lambda receives alongside the order.
        ConfigManager.getInstance().getGameConfig().setServerId("s1");
        ConfigManager.getInstance().getGameConfig().setRoleId("r1");
        List<String> channel = new ArrayList<>();
        sdk.setSuperSDKPay((orderNo, amount, server, role, puuid, info, type, url, mac, params, device, cb) -> {
            channel.add(orderNo + " " + amount + " " + server + " " + role + " " + params);
            cb.payResult(0, "paid", orderNo);
        });
        // The unverified account's order starts the real-name page on the application; closing it
        // drops ord0, which never reaches channel.
        sdk.pay(game, "ord0", "gem", "6", "cp0", "a", (code, msg, id) -> got.add(code + " " + msg));
        SdkTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<SdkActivity> realName = Robolectric.buildActivity(SdkActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        realName.get().onBackPressed(); // the player closes the page
        realName.destroy();
        // The name passed to showAuthenticationFore fills the page, so only the second field, the
        // id, is typed before confirming.
        sdk.showAuthenticationFore(game, "张三", (ok, msg) -> got.add(ok + " " + msg));
        View page = page().getWindow().getDecorView();
        assertNotNull(find(page, "根据国家防沉迷规定，游戏用户需完成实名认证，请填写真实姓名和身份证号"));
        edits(page, new ArrayList<>()).get(1).setText(idFor(30));
        find(page, "确定").performClick();
        assertEquals("true 实名认证成功", awaitResult());
        // The channel answers paid for ord1, yet the callback reports unpaid until HubRoutes.paid
        // is set, so the result follows the billing's state rather than the channel's answer.
        sdk.pay(game, "ord1", "gem", "6", "cp1", "a", (code, msg, id) -> got.add(code + " " + msg));
        assertEquals("-1 订单未支付", awaitResult());
        HubRoutes.paid = true;
        sdk.pay(game, "ord2", "gem", "6", "cp2", "a", (code, msg, id) -> got.add(code + " " + msg));
        assertEquals("0 支付成功", awaitResult());
        // params is the JSON of cp order and attach; %s takes the order index, giving cp1 and cp2.
        String params = " s1 r1 {\"cp_order\":\"cp%s\",\"attach\":\"a\"}";
        assertEquals(Arrays.asList("ord1 6" + String.format(params, 1), "ord2 6" + String.format(params, 2)), channel);

        // A fresh login verified as 12: the order is refused with the third pay tip as a toast,
        // the channel is not called and the callback gets nothing.
        SdkTestSupport.login(game);
        verify(12);
        got.clear();
        sdk.pay(game, "ord3", "gem", "6", "cp3", "a", (code, msg, id) -> got.add(code + " " + msg));
        SdkTestSupport.await(() -> sdk.payTips[2].equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, channel.size());
        assertTrue(got.isEmpty());
    }

    /** payTestFactory's limits by the server's forbid state; the monthly allowance is kept per account. */
    @Test
    public void payTestAppliesTheAgeLimits() throws Exception {
        // A five-year-old account pays 10 once; its code is the first entry of results.
        verify(5);
        List<String> results = new ArrayList<>();
        sdk.payTest(game, "10", (code, msg, id) -> results.add(code + ""));
        SdkTestSupport.await(() -> results.size() == 1);

        // A new login gives the age-12 series its own account; each call waits for its answer, so
        // the seven codes line up with the amounts, including the non-numeric one.
        SdkTestSupport.login(game);
        verify(12);
        for (String amount : new String[]{"60", "50", "50", "50", "40", "20", "abc"}) {
            int before = results.size();
            sdk.payTest(game, amount, (code, msg, id) -> results.add(code + ""));
            SdkTestSupport.await(() -> results.size() > before);
        }
        // Expected: 1 for the five-year-old, then 2, 0, 0, 0, 0, 3 and 6 for 60, 50, 50, 50, 40,
        // 20 and abc.
        assertEquals(Arrays.asList("1", "2", "0", "0", "0", "0", "3", "6"), results);
    }

    /** A login code (scanned logged out: once logged in, onNewIntent) opens the QR login page: confirm logs the desktop in as this account, "other account" logs out. */
    @Test
    public void scannedLoginCodeConfirmsTheDesktop() throws Exception {
        // Scanning while logged out only toasts and starts nothing; after a login, onNewIntent
        // opens the QR page for the held code.
        SdkPlatform.getInstance().logout(game, 0);
        String code = PayRoutes.newLoginQr();
        scan(code); // logged out: it waits for the login
        assertEquals("当前未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        account = SdkTestSupport.login(game);
        sdk.onNewIntent(new Intent());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("QRLoginModel", model(intent));
        // Confirming makes the server link the code to this account's username, then the page
        // finishes.
        SdkActivity confirm = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        find(confirm.getWindow().getDecorView(), "登录").performClick();
        SdkTestSupport.await(() -> account.username.equals(qrLogin(code)));
        assertTrue(confirm.isFinishing());

        // A second page built from the same intent tests the other button, which logs the player
        // out.
        SdkActivity other = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        find(other.getWindow().getDecorView(), "使用其他账号登录").performClick();
        assertFalse(SdkPlatform.getInstance().isLoggedIn(game));
    }

    /**
     * Wraps lookup failures in AssertionError so the await condition fails the test with the cause
     * attached.
     */
    private static String qrLogin(String code) {
        try {
            return PayRoutes.qrLoginOf(code);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A pay code goes to the game's channel and its result to the server; unreadable codes are reported. */
    @Test
    public void scannedPayCodeAndUnreadableCodes() throws Exception {
        // This channel records the order and answers cancelled.
        sdk.setSuperSDKPay((orderNo, amount, server, role, puuid, info, type, url, mac, params, device, cb) -> {
            got.add(orderNo + " " + amount);
            cb.payResult(-1, "cancelled", orderNo);
        });
        // The pay code's order and amount reach the channel, and the server receives one scan
        // result whose result field is 0.
        scan(PayRoutes.newPayQr("qr-ord", "30"));
        assertEquals("qr-ord 30", got.get(0));
        SdkTestSupport.await(() -> HubRoutes.scanResults().size() == 1);
        assertEquals("0", HubRoutes.scanResults().get(0).get("result"));

        // A non-hex code and a missing one start no page and leave no pending QR action; the wait
        // counts report entries containing 100087 until there are at least three.
        scan("zz-not-hex");
        scan(null);
        SdkTestSupport.await(() -> ReportRoutes.received().stream().filter(r -> r.toString().contains("100087")).count() >= 3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, SdkPlatform.getInstance().pendingQrAction);
    }

    /** faceVerify: the face SDK's pass or fail reaches the game and the server (status 1/2). */
    @Test
    public void faceVerifyReportsTheOutcome() throws Exception {
        // An adult account: the face page opens and the stub's default pass answers true, finishes
        // the page and stores status 1 on the server.
        verify(30);
        got.clear();
        sdk.faceVerify(game, (ok, msg) -> got.add(ok + " " + msg));
        SdkActivity page = page();
        assertEquals("true 刷脸成功", awaitResult());
        assertTrue(page.isFinishing());
        SdkTestSupport.await(() -> "1".equals(PayRoutes.faceResult(account.uuid)));

        // Switched to fail, the answer is false and the stored status becomes 2.
        WbCloudFaceVerifySdk.nextResult = false;
        sdk.faceVerify(game, (ok, msg) -> got.add(ok + " " + msg));
        page();
        assertEquals("false 刷脸失败", awaitResult());
        SdkTestSupport.await(() -> "2".equals(PayRoutes.faceResult(account.uuid)));
    }

    /** A login that requires a face check keeps it pending: the game's onNewIntent opens it again until it passed. */
    @Test
    public void loginFaceCheckStaysPendingUntilPassed() throws Exception {
        // The server marks this login as needing a face check, so it starts the face page and sets
        // pendingAction; taking the intent without showing it leaves the check unpassed.
        verify(30);
        PayRoutes.requireFace(account.username);
        LoginManager.getInstance().login(game, account.username, account.password, "", "", true, 2, null);
        SdkTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("FaceVerifyModel", model(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertEquals(SdkPlatform.ACTION_FACE_VERIFY, SdkPlatform.getInstance().pendingAction);

        // onNewIntent starts the face page again; showing it passes with the stub's default
        // result, which clears pendingAction and keeps the player logged in.
        sdk.onNewIntent(new Intent());
        page();
        SdkTestSupport.await(() -> SdkPlatform.getInstance().pendingAction == 0);
        assertTrue(SdkPlatform.getInstance().isLoggedIn(game));
    }
}
