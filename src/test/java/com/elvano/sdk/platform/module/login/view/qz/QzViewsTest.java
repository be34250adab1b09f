/*
 * Builds the light-theme (qz) login views directly in a plain activity, without SdkActivity or a
 * model, and taps them by text. setUp loads a game config with third-party login on, followed by a
 * server answer that turns WeChat on and sets the method order. It also clears the saved account.
 * Each test constructs a view, shows it with show, wires listeners, then checks what the listeners
 * receive and what is visible. find here matches only a TextView's exact text, and
 * DialogManagerTest reuses it.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.entity.LoginLogEntry;
import com.elvano.sdk.platform.entity.PreVerifyInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The light-theme (qz) screens, built in an activity as a model builds them. */
@RunWith(RobolectricTestRunner.class)
public class QzViewsTest {

    /**
     * A fresh activity from setUp for each test; every view under test is shown as its content.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig game = new GameConfig();
        game.setThirdLogin(true);
        ConfigManager.getInstance().load(game, activity);
        // WeChat on, QQ and TapTap off; the server orders TapTap, WeChat, account, QQ.
        ConfigManager.getInstance().loadServerConfig(new JSONObject(
            "{\"init_config\":{\"wechat\":\"wx1\",\"sec_verify\":\"mobSecVerify\",\"login_methods\":\"8_6_5_7\"}}"));
        // Clears any account set by earlier work, so no saved account reaches the views.
        ConfigManager.getInstance().setAccounts(null);
    }

    /** The first view under root whose text is text, or null. */
    public static TextView find(View root, String text) {
        // contentEquals compares characters against the CharSequence, so styled text still matches
        // on its characters alone.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the view as the activity's content and lays it out. */
    public static void show(Activity activity, View view) {
        activity.setContentView(view);
        // Idling runs layout and posted work, so that isShown and the views inside are ready when
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(View view) {
        show(activity, view);
    }

    @Test
    public void oneTapLoginWaitsForConsentThenContinuesTheLogin() {
        PreVerifyInfo info = new PreVerifyInfo();
        info.setSecurityPhone("138****0000");
        // The masked number shown by the one-tap view comes from this pre-verify info.
        ConfigManager.getInstance().setPreVerifyInfo(info);
        FreeCodeLoginView view = new FreeCodeLoginView(activity);
        show(view.build());
        List<String> pending = new ArrayList<>();
        int[] oneTap = {0};
        view.setGuestListener(pending::add);
        view.setOneKeyLoginListener(() -> oneTap[0]++);
        assertNotNull(find(view, "138****0000"));
        assertTrue(find(view, "微信登录").isShown());

        // The first tap with the box unticked does not reach the one-tap listener; it opens a
        // consent dialog instead.
        find(view, "一键登录").performClick();
        assertEquals(0, oneTap[0]);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        find(consent.getWindow().getDecorView(), "同意并登录").performClick();
        assertFalse(consent.isShowing());
        // Agreeing closes the dialog, ticks the box and passes "mobLogin" to the guest listener,
        // while the one-tap listener still has not run.
        assertEquals(Arrays.asList("mobLogin"), pending);
        assertTrue(view.agreeBox.isChecked());

        // With the box now ticked, the tap goes straight to the one-tap listener.
        find(view, "一键登录").performClick();
        assertEquals(1, oneTap[0]);
    }

    @Test
    public void methodListsShowOnlyEnabledMethodsInServerOrder() {
        LoginMethodLayout row = new LoginMethodLayout(activity);
        show(row);
        TextView wechat = find(row, "微信登录");
        // The account label is built with StringUtil.formatPlatformName, the same way the view
        // builds it.
        TextView account = find(row, StringUtil.formatPlatformName("%s账号"));
        assertTrue(wechat.isShown() && account.isShown());
        // Each label sits in an item container inside one line; comparing the containers' indexes
        // checks server order, with WeChat (6) placed before account (5).
        ViewGroup line = (ViewGroup) ((View) wechat.getParent()).getParent();
        assertTrue(line.indexOfChild((View) wechat.getParent()) < line.indexOfChild((View) account.getParent()));
        // TapTap is off, so its view is never added to the row, and the more view stays hidden.
        assertNull(row.getTapTapView().getParent());
        assertFalse(row.getMoreView().isShown());

        LoginMethodDialog dialog = new LoginMethodDialog(activity);
        show(dialog.build());
        List<String> events = new ArrayList<>();
        dialog.setDataClickListener(events::add);
        // Climbs from the label to its row and from the row to the ListView.
        ListView list = (ListView) find(dialog, "微信登录").getParent().getParent();
        // Only WeChat and account remain, because TapTap (8) and QQ (7) are off.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("6=微信登录,,"));
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("5=账号密码,,"));

        // Tapping the WeChat row opens the consent dialog; agreeing reports "wxLogin" and then
        // "agreeAllPrivacy", in that order.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog consent = ShadowDialog.getLatestDialog();
        find(consent.getWindow().getDecorView(), "同意").performClick();
        assertEquals(Arrays.asList("wxLogin", "agreeAllPrivacy"), events);
        assertFalse(consent.isShowing());
    }

    @Test
    public void loginManagementShowsEmptyPanelOrList() {
        LoginManageView view = new LoginManageView(activity);
        show(view.build());
        // An empty account list makes the empty-record panel visible.
        view.setAccounts(new ArrayList<>());
        assertTrue(find(view, "暂无登录记录").isShown());

        // A new view is used for the filled case, so nothing from the empty case carries over.
        view = new LoginManageView(activity);
        show(view.build());
        // The entry flagged as the current device shows its name with the suffix matched below.
        view.setAccounts(Arrays.asList(new LoginLogEntry().setDeviceType("Pixel").setCurrentDevice(true),
            new LoginLogEntry().setDeviceType("iPad")));
        // Idles so the adapter's rows are laid out before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(view, "暂无登录记录").isShown());
        ListView list = (ListView) find(view, "Pixel（本机）").getParent().getParent();
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.isShown());
    }

    @Test
    public void resetFormNeedsASentCodeAndCountsDown() {
        ResetPasswordLayout view = new ResetPasswordLayout(activity);
        show(view.build());
        List<String> sent = new ArrayList<>();
        view.setNextClickListener(new Next(sent));
        view.setCountdownListener(new Next(sent));
        view.setAccount("13800000000");
        view.captchaInput.setInputText("1234");

        // A code is typed but none was requested, so the form only toasts and calls no listener.
        find(view, "重置登录").performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // Requesting a code passes the account alone, through the one-argument onClick.
        find(view, "获取验证码").performClick();
        assertEquals(Arrays.asList("13800000000"), sent);
        // Simulates the confirmed send; the button then shows the 60-second countdown.
        view.onCaptchaSent();
        assertNotNull(find(view, "60s后重发"));
        // Now the reset passes code and account together, recorded as "1234|13800000000".
        find(view, "重置登录").performClick();
        assertEquals(Arrays.asList("13800000000", "1234|13800000000"), sent);
    }

    @Test
    public void qrAndAccountDeletePagesShowTheirParts() {
        QzQRLoginLayout qr = new QzQRLoginLayout(activity);
        show(qr);
        int[] clicks = {0};
        qr.setSwitchAccountClickListener(v -> clicks[0]++);
        find(qr, "使用其他账号登录").performClick();
        assertEquals(1, clicks[0]);
        assertNotNull(find(qr, "登录"));

        AccountDeleteLayout delete = new AccountDeleteLayout(activity);
        show(delete.build());
        assertNotNull(find(delete, "账号删除详情"));
        assertTrue(delete.getWebView().isShown());
        delete.setLoadingVisible(false);
        assertTrue(delete.loadStyleScript());
    }

    /**
     * Records both callbacks into one list, the one-argument form as the account and the
     * two-argument form as "code|account", so a single list shows the order of calls.
     */
    private static class Next implements com.elvano.sdk.platform.callback.NextClickListener {
        final List<String> sink;

        Next(List<String> sink) {
            this.sink = sink;
        }

        @Override
        public void onClick(String account) {
            sink.add(account);
        }

        @Override
        public void onClick(String code, String account) {
            sink.add(code + "|" + account);
        }
    }
}
