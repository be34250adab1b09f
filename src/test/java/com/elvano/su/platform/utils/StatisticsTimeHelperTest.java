/*
 * Tests StatisticsTimeHelper against StubServer. play has the server count minutes for a user and
 * makes that user the host's player, then setAge starts checks whose reports land in
 * PlatformCallback's result list. Requests run on a background thread and their callbacks are
 * posted to the main looper. idle therefore moves fake time forward, while awaitResults waits in
 * real time and keeps draining the looper. setUp starts the server and resets the results before
 * init, start and restore.
 */
package com.elvano.su.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.supersdk.bcore.platform.PlatformCallback;
import com.supersdk.bcore.platform.internal.PlatformData;
import com.supersdk.framework.SuperSdkHttpApi;
import com.supersdk.framework.SuperSdkHttpApi.SuperSdkHttpMethod;
import com.supersdk.framework.url.China;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTimeHelperTest {
    /**
     * The first two URLs of China.URLS[0]: requests sent to TEMP are expected to go out to REAL.
     */
    private static final String REAL = China.URLS[0][0];
    private static final String TEMP = China.URLS[0][1];

    private final StatisticsTimeHelper helper = StatisticsTimeHelper.getInstance();
    /**
     * The same list lives across tests, which is why setUp clears it before each one.
     */
    private final List<PlatformCallback.Result> results = PlatformCallback.getInstance().getResults();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        results.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.init(activity);
        helper.start(activity, "101");
        // restore is what lets a once-only report come again, as the low-time test shows after its
        // own restore.
        helper.restore();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void antiAddictionIsReportedOnceThenPollingStops() throws Exception {
        play("u-fcm", 59);
        helper.setAge("16");
        idle(1);
        awaitResults(1, 5000);
        PlatformCallback.Result r = results.get(0);
        assertEquals("fcmStatistics 1 玩家已进入防沉迷状态", r.type() + " " + r.code() + " " + r.msg());
        assertEquals(1, r.data().getInt("is_fcm"));
        // Five more minutes of fake time and a half-second wait still yield one report, which
        // shows that polling stopped.
        idle(300);
        // A count that is never reached makes awaitResults wait out its full time, so this is how
        // an absent report is checked.
        awaitResults(2, 500);
        assertEquals(1, results.size());
    }

    @Test
    public void lowTimeWarningIsSentOnceUntilRestore() throws Exception {
        // 50 minutes produces the low-time warning, whereas the 59 minutes in the other test
        // produce the anti-addiction report.
        play("u-warn", 50);
        helper.setAge("16");
        idle(1);
        awaitResults(1, 5000);
        assertEquals("可游戏时长已经低于15分钟", results.get(0).msg());
        idle(60);
        awaitResults(2, 500);
        assertEquals(1, results.size());
        helper.restore();
        helper.setAge("16");
        idle(1);
        awaitResults(2, 5000);
        assertEquals("可游戏时长已经低于15分钟", results.get(1).msg());
    }

    @Test
    public void urlIsRewrittenToTargetHostUnlessItHoldsIt() throws Exception {
        DomainHttpApi api = new DomainHttpApi();
        Map<String, String> params = Map.of("osdk_user_id", "u-url");
        JSONObject json = api.sendSync(SuperSdkHttpMethod.POST, TEMP + "/su/fcm_info", null, params);
        assertEquals(0, json.getInt("status"));
        assertEquals("POST " + REAL + "/su/fcm_info", lastRequest());
        // This URL already holds REAL, with TEMP only in its query, and the log shows it sent
        // unchanged.
        String both = REAL + "/su/fcm_info?back=" + TEMP;
        api.sendSync(SuperSdkHttpMethod.POST, both, null, params);
        assertEquals("POST " + both, lastRequest());
    }

    /** Has the server count {@code minutes} minutes of play for the user, who then is the host's player. */
    private static void play(String uid, int minutes) {
        for (int i = 0; i < minutes; i++) {
            // sendSync runs on the test thread, so all minutes are counted before play returns.
            new SuperSdkHttpApi().sendSync(SuperSdkHttpMethod.POST, REAL + "/su/statistics_time", Map.of("osdk_user_id", uid));
        }
        PlatformData.getInstance().getGameData().setOsdkUserId(uid);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Sleeps and drains the main looper until count results arrive or time runs out; it returns
     * quietly on timeout, and callers assert the size themselves.
     */
    private void awaitResults(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (results.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Relies on each request being logged under the SuperSdkHttpApi tag as the method, a space and
     * the URL.
     */
    private static String lastRequest() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SuperSdkHttpApi");
        return logs.get(logs.size() - 1).msg;
    }
}
