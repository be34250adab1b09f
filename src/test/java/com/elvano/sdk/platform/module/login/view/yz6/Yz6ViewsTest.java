/*
 * Builds the dark-theme login screens in a Robolectric activity and checks what the user sees and
 * what each screen hands to its listeners. setUp loads a game config with guest login on and a
 * server config whose login_methods are 7_4_1_6_5_8. It also clears the accounts and login state
 * on the shared ConfigManager and LoginStatusManager instances, and tearDown clears them again so
 * no test inherits another's login. Screens are shown with QzViewsTest.show and their parts are
 * found by visible text with QzViewsTest.find.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import static com.elvano.sdk.platform.module.login.view.qz.QzViewsTest.find;
import static com.elvano.sdk.platform.module.login.view.qz.QzViewsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.platform.account.LoginStatusManager;
import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.callback.SubRealListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.LoginLogEntry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dark-theme (yz6) screens, built in an activity as a model builds them. */
@RunWith(RobolectricTestRunner.class)
public class Yz6ViewsTest {

    private Activity activity;
    private GameConfig game;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new GameConfig();
        game.setEnableGuest(true);
        ConfigManager.getInstance().load(game, activity);
        // login_methods gives both the codes and their order, and the first test's expected lists
        // 7,4,5,8 and 7,5,8 are derived from this string, so editing it means editing those
        // assertions.
        ConfigManager.getInstance().loadServerConfig(new JSONObject(
            "{\"init_config\":{\"qq\":\"{}\",\"taptap\":\"t1\",\"login_methods\":\"7_4_1_6_5_8\"}}"));
        ConfigManager.getInstance().setAccounts(null);
        LoginStatusManager.getInstance().setLoggedIn(false);
    }

    @After
    public void tearDown() {
        LoginStatusManager.getInstance().setLoggedIn(false);
        ConfigManager.getInstance().setAccounts(null);
    }

    /**
     * Reads each adapter item's text up to the first "=", so an item printing as 7=QQ登录
     * contributes "7"; the result keeps the list's display order.
     */
    private static List<String> codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(list.getAdapter().getItem(i).toString().split("=")[0]);
        }
        return codes;
    }

    @Test
    public void loginTypeListFollowsConfigAndConsentReportsTheType() {
        LoginTypeDialog dialog = new LoginTypeDialog(activity);
        show(activity, dialog.build());
        // The QQ text sits in a row inside the ListView, so two getParent calls reach the list; a
        // row layout with a different nesting depth would make this cast fail.
        ListView list = (ListView) find(dialog, "QQ登录").getParent().getParent();
        // WeChat is off and phone-code login (1) is dropped outside the Mob login model.
        assertEquals(Arrays.asList("7", "4", "5", "8"), codes(list));
        // declining with no data listener set just closes the consent dialog
        list.performItemClick(list.getChildAt(0), 0, 0);
        // getLatestDialog is the consent dialog just opened by the item click, and 取消 is its
        // decline button.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        List<String> confirmed = new ArrayList<>();
        dialog.setDataClickListener(new SingleDataClickListener() {
            @Override
            public void onClick(String data) {
            }

            @Override
            public void onLoginTypeConfirm(String loginType) {
                confirmed.add(loginType);
            }
        });
        // A second click opens a new consent dialog; it is kept in consent so that isShowing is
        // checked on that dialog and not on whatever opens later.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog consent = ShadowDialog.getLatestDialog();
        find(consent.getWindow().getDecorView(), "同意").performClick();
        // The first row, code 7, is reported to onLoginTypeConfirm as qqLogin, and only after 同意
        // is pressed.
        assertEquals(Collections.singletonList("qqLogin"), confirmed);
        assertFalse(consent.isShowing());

        // A logged-in account with a bound phone gets no guest entry.
        Accounts bound = new Accounts();
        bound.setMobile("13800000000");
        ConfigManager.getInstance().setAccounts(bound);
        // Both the bound mobile and the logged-in flag are set before the second dialog is built;
        // of the earlier 7,4,5,8 only 4 drops out.
        LoginStatusManager.getInstance().setLoggedIn(true);
        LoginTypeDialog again = new LoginTypeDialog(activity);
        show(activity, again.build());
        assertEquals(Arrays.asList("7", "5", "8"), codes((ListView) find(again, "QQ登录").getParent().getParent()));
    }

    @Test
    public void loginRecordShowsEmptyPanelOrList() {
        LoginRecordView view = new LoginRecordView(activity);
        show(activity, view.build());
        // A null record list is enough to show the empty panel.
        view.setRecords(null);
        assertTrue(find(view, "暂无登录记录").isShown());

        view = new LoginRecordView(activity);
        show(activity, view.build());
        view.setRecords(Arrays.asList(new LoginLogEntry().setDeviceType("Pixel"), new LoginLogEntry().setDeviceType("iPad")));
        // Runs the work posted to the main looper so the list rows exist before Pixel is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(find(view, "暂无登录记录").isShown());
        assertTrue(find(view, "Pixel").isShown());
    }

    @Test
    public void formsHandTheirFieldsOn() {
        ResetLoginLayout realName = new ResetLoginLayout(activity);
        show(activity, realName.build());
        List<String> got = new ArrayList<>();
        realName.setSubmitListener(new SubRealListener() {
            @Override
            public void onClick(String name, int type, String idNumber) {
                got.add(name + "|" + type + "|" + idNumber);
            }
        });
        typeInto(realName.nameInput, "张三");
        typeInto(realName.idNumberInput, "110101199003070000");
        find(realName, "确定").performClick();
        // No type was chosen on the form, so the 1 in the report is the type the form starts with.
        assertEquals(Collections.singletonList("张三|1|110101199003070000"), got);

        BindPhoneLayout bind = new BindPhoneLayout(activity);
        show(activity, bind.build());
        bind.setNextClickListener(new NextClickListener() {
            @Override
            public void onClick(String phone) {
            }

            @Override
            public void onClick(String code, String phone) {
                got.add(code + "|" + phone);
            }
        });
        typeInto(bind.phoneInput, "13800000000");
        typeInto(bind.codeInput, "123456");
        find(bind, "下一步").performClick();
        // With checked still false the click reports nothing, and got holds only the real-name
        // entry.
        assertEquals(1, got.size());
        bind.checked = true;
        find(bind, "下一步").performClick();
        // The listener receives the code first and the phone second, the reverse of the order in
        // which they were typed.
        assertEquals("123456|13800000000", got.get(1));
    }

    @Test
    public void qrAndAccountDeletePagesShowTheirParts() {
        Yz6QRLoginLayout qr = new Yz6QRLoginLayout(activity);
        show(activity, qr);
        // A one-element array lets the lambda count clicks, since a captured local must be
        // effectively final.
        int[] clicks = {0};
        qr.setLoginClickListener(v -> clicks[0]++);
        find(qr, "确定").performClick();
        assertEquals(1, clicks[0]);

        AccountDeleteLayout delete = new AccountDeleteLayout(activity);
        show(activity, delete);
        assertNotNull(find(delete, "账号删除说明"));
        delete.setLoadingVisible(false);
        assertTrue(delete.loadStyleScript());

        LoginOptionsLayout options = new LoginOptionsLayout(activity);
        show(activity, options);
        assertTrue(options.getQqOptionIcon().isShown());
    }

    /**
     * Only direct children are searched and the last EditText wins; an input without one leaves
     * field null, and setText then throws NullPointerException.
     */
    private static void typeInto(View input, String text) {
        TextView field = null;
        for (int i = 0; i < ((android.view.ViewGroup) input).getChildCount(); i++) {
            if (((android.view.ViewGroup) input).getChildAt(i) instanceof EditText) {
                field = (TextView) ((android.view.ViewGroup) input).getChildAt(i);
            }
        }
        field.setText(text);
    }
}
