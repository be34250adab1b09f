/*
 * Calls SdkManager's remaining entry points as a game would and checks what comes back. The checks
 * cover callbacks in SdkTestSupport.Recorder, dialogs through ShadowDialog, toasts, started
 * intents, stub server reports, host listeners and log lines. Several tests call
 * SdkTestSupport.start first and then init, to compare answers before and after init. tearDown
 * clears TapTapUpdate.storeVersion, a static the update test sets, and stops the stub server.
 */
package com.elvano.sdk.platform;

import static com.elvano.sdk.platform.SdkTestSupport.await;
import static com.elvano.sdk.platform.SdkTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.elvano.h5sdklib.WebActivity.WebViewActivity;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.TapTapOpenReviewCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.YZLogType;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.ReportRoutes;
import stubserver.StubServer;

/** SdkManager's other calls as a game makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerEntryTest {
    private final SdkTestSupport.Recorder callback = new SdkTestSupport.Recorder();
    /**
     * Aliases the Recorder's list so callback answers can be read directly.
     */
    private final List<String> results = callback.results;

    @After
    public void tearDown() {
        TapTapUpdate.storeVersion = null;
        StubServer.stop();
    }

    /** guestLogin and fastLogin both log this device's guest account in. */
    @Test
    public void guestAndFastLoginLogTheDeviceGuestIn() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkManager.getInstance().guestLogin(game, callback);
        await(() -> results.size() == 1);
        SdkManager.getInstance().fastLogin(game, callback);
        await(() -> results.size() == 2);
        // Both logins report the same uuid, looked up in the stub store by the username the SDK
        // now holds.
        String uuid = AccountRoutes.store().find(SdkManager.getInstance().getSdkBaseInterface().getCurrentUsername()).uuid;
        assertEquals("[ok " + uuid + " guest, ok " + uuid + " guest]", results.toString());
    }

    /** changeAccount ends the session (the game hears onLogoutSuccess) and opens the login page. */
    @Test
    public void changeAccountLogsOutAndOpensTheLoginPage() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkManager.getInstance().login(game, callback);
        // Discards the login page so nextPage below finds the one changeAccount opens.
        shadowOf(game).getNextStartedActivity();
        SdkTestSupport.login(game);
        SdkManager.getInstance().changeAccount(game);
        // The Recorder's last entry shows that the game heard onLogoutSuccess.
        assertEquals("logout", results.get(results.size() - 1));
        assertFalse(SdkPlatform.getInstance().isLoggedIn(game));
        assertNotNull(SdkTestSupport.nextPage(game));
    }

    /** The logout dialog's cancel only closes it, its confirm runs the game's listener; so does exit's confirm. */
    @Test
    public void logoutAndExitDialogs() throws Exception {
        Activity game = SdkTestSupport.start();
        List<String> ran = new ArrayList<>();
        SdkManager.getInstance().logout(game, () -> ran.add("logout"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        // Cancel neither ran the listener nor left the dialog showing; only the later confirm adds
        // "logout".
        assertTrue(ran.isEmpty());
        SdkManager.getInstance().logout(game, () -> ran.add("logout"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        SdkManager.getInstance().exit(game, () -> ran.add("exit"));
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(SdkTestSupport.find(dialog.getWindow().getDecorView(), "确定要退出游戏吗？"));
        click(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
        assertEquals("[logout, exit]", ran.toString());
    }

    /** showToast, urlEncode, getSdkBaseInterface, getInitSdkActivity (the init's activity), the gift-pack and privacy pages. */
    @Test
    public void smallCallsAnswerAsTheGameRelies() throws Exception {
        Activity game = SdkTestSupport.start();
        SdkManager sdk = SdkManager.getInstance();
        assertNull(sdk.getInitSdkActivity());
        sdk.showToast(game, "你好");
        // A null activity shows no toast, so the latest toast is still the first one.
        sdk.showToast(null, "ignored");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // Form encoding: the space becomes +, & becomes %26, 中 becomes its UTF-8 bytes %E4%B8%AD
        // and = becomes %3D. Null gives an empty string.
        assertEquals("a+b%26%E4%B8%AD%3D", sdk.urlEncode("a b&中="));
        assertEquals("", sdk.urlEncode(null));
        StubServer.stop();
        game = SdkTestSupport.init();
        sdk = SdkManager.getInstance();
        // After init, getInitSdkActivity returns the activity passed to init; after start alone it
        // was null.
        assertSame(game, sdk.getInitSdkActivity());
        SdkTestSupport.login(game);
        assertNotNull(sdk.getSdkBaseInterface().getCurrentUsername());
        ConfigManager.getInstance().getGameConfig().setRoleName("雪落无声");
        sdk.giftPackCenter(game);
        assertEquals("雪落无声", Uri.parse(shadowOf(game).getNextStartedActivity().getStringExtra("url")).getQueryParameter("role_name"));
        sdk.privacy(game);
        // Builds the web activity from the privacy intent to check that its menu bar with 关闭 is
        // shown.
        Activity privacy = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue("menu bar shown", SdkTestSupport.find(privacy.getWindow().getDecorView(), "关闭").isShown());
    }

    /** submitExtendData reaches the server only while setReportEnable is on; superSDKReport reaches the host's listener. */
    @Test
    public void reportsFollowTheSwitchAndTheHostListener() throws Exception {
        Activity game = SdkTestSupport.init();
        SdkManager sdk = SdkManager.getInstance();
        sdk.setReportEnable(false);
        // Sent while reporting is off, so no level-up report may reach the server.
        sdk.submitExtendData(game, YZLogType.LEVEL_UP, Collections.singletonMap("level", "2"));
        sdk.setReportEnable(true);
        sdk.submitExtendData(game, YZLogType.CREATE_ROLE, Collections.singletonMap("role", "r1"));
        await(() -> ReportRoutes.received().stream().anyMatch(r -> "extend".equals(r.get("kind"))));
        // After the first extend report arrives, a short pause lets any wrongly sent one arrive
        // too, before exactly one is required.
        Thread.sleep(100);
        List<Map<String, String>> extend = new ArrayList<>();
        ReportRoutes.received().stream().filter(r -> "extend".equals(r.get("kind"))).forEach(extend::add);
        assertEquals(1, extend.size());
        assertEquals("create_role r1", extend.get(0).get("type") + " " + extend.get(0).get("role"));

        List<String> host = new ArrayList<>();
        // No listener is set yet, so this report goes nowhere and host ends with only the later
        // one.
        sdk.superSDKReport("page", "action", "url", null);
        sdk.setSuperSDKReport((page, action, url, args) -> host.add(page + " " + action + " " + url + " " + args));
        sdk.superSDKReport("login", "click", "http://h", Collections.singletonMap("k", "v"));
        assertEquals("[login click http://h {k=v}]", host.toString());
    }

    /** TapTap: update checks run on the init activity, a declined update reaches the game, the review page opens. */
    @Test
    public void tapTapUpdateAndReview() throws Exception {
        Activity game = SdkTestSupport.start();
        List<String> heard = new ArrayList<>();
        TapTapOpenReviewCallback review = new TapTapOpenReviewCallback() {
            public void onOpenSuccess() {
                heard.add("review opened");
            }

            public void onOpenFailed() {
                heard.add("review failed");
            }
        };
        SdkManager sdk = SdkManager.getInstance();
        sdk.openTapTapCommentArea("1.0", review);
        sdk.checkTapTapUpdate("1.0");
        // Before init, the update check logs no updateGame line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("updateGame")));
        StubServer.stop();
        game = SdkTestSupport.init();
        sdk = SdkManager.getInstance();
        // The store reports 9.9 and the user declines any update, so tapTapUpdateGame ends in the
        // game's declined callback.
        TapTapUpdate.storeVersion = "9.9";
        TapTapUpdate.userAccepts = false;
        int opened = TapTapReview.opened;
        sdk.checkForceUpdate();
        sdk.checkTapTapUpdate("1.0");
        sdk.tapTapUpdateGame(game, () -> heard.add("update declined"));
        sdk.openTapTapCommentArea("1.0", review);
        // Before init the review fails; after init it opens, and the TapTap review counter rises
        // by one.
        assertEquals("[review failed, update declined, review opened]", heard.toString());
        assertEquals(opened + 1, TapTapReview.opened);
        // The calls after init log updateGame with the store version exactly twice, and
        // checkForceUpdate logs a line of its own.
        assertEquals(2, ShadowLog.getLogs().stream().filter(l -> l.msg.contains("updateGame {store_version=9.9}")).count());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("checkForceUpdate {store_version=9.9}")));
    }
}
