package com.elvano.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.platform.account.LoginManager;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeController;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.fly.verify.FlyVerify;
import stubserver.AccountRoutes;
import stubserver.StubServer;

/**
 * Shared set-up of the SDK tests: fresh singletons, the loopback server, the SDK initialised as a
 * game does, a logged-in account. Tests still call StubServer.stop() in their @After.
 */
public final class SdkTestSupport {
    /** Singletons whose state would leak from one test into the next. */
    private static final String[] SINGLETONS = {"SdkManager", "account.SdkPlatform", "account.AccountDbManager",
            "account.LoginManager", "account.LoginStatusManager", "account.SessionManager", "account.AccountApi",
            "account.BindManager", "account.PageNavigator", "account.WebViewLauncher", "account.TapitkManager",
            "common.config.ConfigManager", "common.util.AccountCache", "common.util.StatisticsManager",
            "common.util.LoginTracker", "common.util.ReportManager", "common.util.EventReporter",
            "common.util.SdkInitializer", "module.DialogManager"};
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private SdkTestSupport() {
    }

    /** The game's AccountCallback: records "ok <uuid>[ guest]", "failed <msg>", "logout". */
    public static final class Recorder implements AccountCallback {
        public final List<String> results = new ArrayList<>();

        public void onLoginSuccess(AuthInfo authInfo) {
            results.add("ok " + authInfo.getUuid() + (authInfo.isGuest() ? " guest" : ""));
        }

        public void onLoginFailed(int code, String msg) {
            results.add("failed " + msg);
        }

        public void onLogoutSuccess() {
            results.add("logout");
        }
    }

    /** Forgets every SDK singleton, the code countdowns and the device's SIM, so the next call builds them anew. */
    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("com.elvano.sdk.platform." + name).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        FlyVerify.simNumber = null;
        AnalysisSDK.getInstance().setHttpReport(true);
        Field countdowns = SendCodeController.class.getDeclaredField("END_TIMES");
        countdowns.setAccessible(true);
        ((Map<?, ?>) countdowns.get(null)).clear();
    }

    /** The game's config the tests init with (TapTap and Douyin keys set, so their init runs). */
    public static GameConfig gameConfig() {
        GameConfig config = new GameConfig();
        config.setAppId("1001");
        config.setGameId("1001");
        config.setOpId("1");
        config.setTapTapClientId("tapclient1001");
        config.setTapTapClientToken("taptoken1001");
        config.setDouYinClientKey("dykey1001");
        return config;
    }

    /** Resets the singletons, starts the server and gives a started game Activity (SDK not initialised). */
    public static Activity start() throws Exception {
        reset();
        StubServer.start();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** {@link #start()}, then SdkManager.init as a game calls it, waiting for its success. */
    public static Activity init() throws Exception {
        return init(gameConfig());
    }

    /** The same with the game's own config. */
    public static Activity init(GameConfig config) throws Exception {
        Activity game = start();
        final String[] result = new String[1];
        SdkManager.getInstance().init(game, config, new InitCallback() {
            public void onSuccess() {
                result[0] = "ok";
            }

            public void onFailure(int code, String msg) {
                result[0] = code + " " + msg;
            }
        });
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        return game;
    }

    /** Creates a new account on the server and logs it in with its password (the account login), until its token is current. */
    public static AccountRoutes.Account login(Activity activity) throws Exception {
        String name = "player" + System.nanoTime() % 100000 + "_" + NEXT.getAndIncrement();
        AccountRoutes.Account account = AccountRoutes.store().create(name, "pw" + name, null);
        LoginManager.getInstance().login(activity, name, account.password, "", "", true, 2, null);
        await(() -> SdkPlatform.getInstance().isLoggedIn(activity) && account.token != null
                && account.token.equals(ConfigManager.getInstance().getAccounts().getToken()));
        return account;
    }

    /** Idles the main looper until the condition holds; fails after about 5 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Starts the page (SdkActivity) that activity started last, as Android would. */
    public static SdkActivity nextPage(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
    }

    /** The first view under root showing exactly text (a field: as its hint; the CheckBox for text null), or null. */
    public static View find(View root, String text) {
        if (text == null ? root instanceof CheckBox : text.equals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && text.equals(String.valueOf(root instanceof EditText
                ? ((EditText) root).getHint() : ((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text (the nearest clickable view or list row holding it) under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the page's field whose hint is hint. */
    public static void type(Activity page, String hint, String text) {
        ((EditText) find(page.getWindow().getDecorView(), hint)).setText(text);
    }

    /** Ticks the agreement box of the page. */
    public static void agree(Activity page) {
        ((CheckBox) find(page.getWindow().getDecorView(), null)).setChecked(true);
    }
}
