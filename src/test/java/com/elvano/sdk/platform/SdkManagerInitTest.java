/*
 * Robolectric test of SdkManager.init as a game calls it: a login made before init is refused,
 * then init, run with the loading flag, loads configuration from the stub server and answers
 * success, after which login opens its page. tearDown stops the stub server.
 */
package com.elvano.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.taptap.sdk.core.TapTapSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerInitTest {
    /**
     * Set by whichever InitCallback method runs: ok, or the failure code and message.
     */
    private String result;

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Before init a call is refused with "未初始化"; init starts the third-party SDKs, loads the config (under the
     * loading dialog the game asked for) and answers success, after which login opens its page.
     */
    @Test
    public void initGatesCallsAndAnswersSuccess() throws Exception {
        Activity game = SdkTestSupport.start();

        // Before init, login only toasts and starts no activity.
        SdkManager.getInstance().login(game, null);
        assertEquals("未初始化", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        GameConfig config = SdkTestSupport.gameConfig();
        // Asks init for the loading dialog; the test then checks that the latest dialog is a
        // ProgressDialog no longer showing.
        config.setInitLoadingFlag(true);
        SdkManager.getInstance().init(game, config, new InitCallback() {
            public void onSuccess() {
                result = "ok";
            }

            public void onFailure(int code, String msg) {
                result = code + " " + msg;
            }
        });
        SdkTestSupport.await(() -> result != null);
        assertEquals("ok", result);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // Channel, TapTap client id and login methods are read after init, so they come from the
        // loaded configuration.
        assertEquals("1001_0_0", ConfigManager.getInstance().getGameConfig().getChannel());
        assertEquals("tapclient1001", TapTapSdk.getOptions().clientId);
        assertEquals("1_2_4_5_6_7_8_9", ConfigManager.getInstance().getLoginMethodsConfig().getValue());
        SdkManager.getInstance().login(game, null);
        assertEquals("com.elvano.sdk.platform.module.login.SelectModelNew",
                shadowOf(game).getNextStartedActivity().getStringExtra(SdkActivity.MODEL_KEY));
    }
}
