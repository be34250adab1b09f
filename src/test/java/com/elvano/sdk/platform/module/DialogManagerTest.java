/*
 * Shows both forms of DialogManager.createLogoutDialog in a plain Robolectric activity and taps
 * their buttons by visible text, using QzViewsTest.find. With true, the dialog hands its confirm
 * and cancel taps to the listeners set on it. With false and no listeners set, cancel closes the
 * dialog by itself.
 */
package com.elvano.sdk.platform.module;

import static com.elvano.sdk.platform.module.login.view.qz.QzViewsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The logout and exit dialogs as SdkManager and the personal center use them. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void logoutConfirmAndCancelReachTheirListenersAndExitCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // The true form is the logout prompt; its listeners are set before show so the taps below
        // reach them.
        LogoutDialog logout = DialogManager.getInstance().createLogoutDialog(activity, true);
        logout.setConfirmClickListener(v -> heard.add("confirm"));
        logout.setCancelClickListener(v -> heard.add("cancel"));
        logout.show();
        View root = logout.getWindow().getDecorView();
        assertNotNull(find(root, "确定要退出当前账号吗？"));
        find(root, "确定").performClick();
        find(root, "取消").performClick();
        // The order shows that each tap reached its own listener at once, confirm first and then
        // cancel.
        assertEquals(Arrays.asList("confirm", "cancel"), heard);

        // The false form is the exit dialog; no listener is set here, so the close on cancel comes
        // from the dialog itself.
        LogoutDialog exit = DialogManager.getInstance().createLogoutDialog(activity, false);
        exit.show();
        assertTrue(exit.isShowing());
        find(exit.getWindow().getDecorView(), "取消").performClick();
        assertFalse(exit.isShowing());
    }
}
