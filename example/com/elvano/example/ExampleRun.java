package com.elvano.example;

import static com.elvano.sdk.platform.SdkTestSupport.await;
import static com.elvano.sdk.platform.SdkTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elvano.h5sdklib.WebActivity.WebViewActivity;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkTestSupport;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.supersdk.bcore.platform.internal.PlatformData;
import com.supersdk.framework.SuperSdkHttpApi;
import com.supersdk.framework.url.China;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/**
 * The start: runs the example game under Robolectric against the loopback server stand-in; the
 * player's part (the login page) is played here. Run: mvn -q -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void run() throws Exception {
        SdkTestSupport.reset();
        StubServer.start();
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        await(() -> shadowOf(game).peekNextStartedActivity() != null);

        // the player agrees to the agreements and taps 快速体验 on the login page
        SdkActivity page = SdkTestSupport.nextPage(game);
        SdkTestSupport.agree(page);
        click(page.getWindow().getDecorView(), "快速体验");
        await(() -> SdkPlatform.getInstance().isLoggedIn(game));

        Intent h5 = shadowOf(game).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, h5).setup().get();
        game.say("H5 page", "WebViewActivity loads " + web.getIntent().getStringExtra("url"));

        // a minute of play later (the helper reports once a minute), what the SuperSDK server counted
        String uuid = PlatformData.getInstance().getGameData().getOsdkUserId();
        JSONObject counted = null;
        for (int i = 0; i < 50 && (counted == null || counted.optInt("play_time") == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 0 ? 61 : 1));
            Thread.sleep(50);
            counted = new SuperSdkHttpApi().sendSync(SuperSdkHttpApi.SuperSdkHttpMethod.POST, China.URLS[0][0] + "/su/fcm_info",
                    Map.of("osdk_user_id", uuid));
        }
        game.say("play time", "SuperSDK server: " + counted);
    }
}
