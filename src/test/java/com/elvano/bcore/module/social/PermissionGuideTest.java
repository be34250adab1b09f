/*
 * Robolectric tests of the microphone permission flow. PermissionActivity explains the request and
 * asks the system; on denial it starts YmSdkActivity as a guide, for a result. The guide either
 * sends the user to the app settings and answers 200 once the permission is granted, or, while the
 * system would still show its dialog, hands back the request code so PermissionActivity asks
 * again. A further test checks that GuideLayout shows its given strings.
 */
package com.elvano.bcore.module.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvano.bcore.module.social.view.GuideLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};

    /**
     * Set by denyAndOpenGuide, which each flow test must call before reading these fields.
     */
    private PermissionActivity permission;
    private Intent guideIntent;

    /** YoumiImpl's request: explanation, system request, denial, then the guide opens. */
    private ActivityController<YmSdkActivity> denyAndOpenGuide() {
        // 8918 travels in the REQUEST extra; the asserts below check that the system request uses
        // it unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class).putExtra("REQUEST", 8918);
        permission = Robolectric.buildActivity(PermissionActivity.class, start).setup().get();
        // Confirming the explanation is what triggers the system request.
        click(permission, "确定");
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertEquals(8918, request.requestCode);
        assertArrayEquals(MIC, request.requestedPermissions);
        // Robolectric does not answer permission requests, so the denial is delivered by hand.
        permission.onRequestPermissionsResult(8918, MIC, new int[]{PackageManager.PERMISSION_DENIED});
        // Taking the started intent checks that the guide was launched for a result, and keeps the
        // intent so the guide's result can later be fed back.
        guideIntent = shadowOf(permission).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(YmSdkActivity.class, guideIntent).setup();
    }

    @Test
    public void guideSendsToSettingsAndAnswers200OnceMicrophoneGranted() {
        ActivityController<YmSdkActivity> guide = denyAndOpenGuide();
        click(guide.get(), "前往设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(guide.get()).getNextStartedActivity().getAction());

        // Granting, then pausing and resuming, stands for returning from the settings screen; the
        // guide has to recheck the permission on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
        guide.pause().resume();
        assertTrue(guide.get().isFinishing());
        assertEquals(200, shadowOf(guide.get()).getResultCode());
        // Robolectric does not route the guide's result back, so it is delivered by hand;
        // PermissionActivity must then finish with the same 200.
        shadowOf(permission).receiveResult(guideIntent, 200, null);
        assertEquals(200, shadowOf(permission).getResultCode());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void guideAsksAgainWhileTheSystemStillShowsItsDialog() {
        ActivityController<YmSdkActivity> guide = denyAndOpenGuide();
        // The rationale flag is set after the first guide was built, so a fresh guide is built
        // from the same intent so that its set-up sees the flag.
        shadowOf(guide.get().getPackageManager()).setShouldShowRequestPermissionRationale(MIC[0], true);
        guide = Robolectric.buildActivity(YmSdkActivity.class, guideIntent).setup();
        click(guide.get(), "请求权限");
        // Asking again answers with the request code itself rather than 200.
        assertEquals(8918, shadowOf(guide.get()).getResultCode());

        ShadowActivity.PermissionsRequest first = shadowOf(permission).getLastRequestedPermission();
        shadowOf(permission).receiveResult(guideIntent, 8918, null);
        // A different request object shows that a new system request was made after the 8918
        // result.
        assertNotSame("PermissionActivity asks again", first, shadowOf(permission).getLastRequestedPermission());
    }

    @Test
    public void guideShowsTheGivenTitleAndTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(find(new GuideLayout(activity, new String[]{"麦克风", "请开启麦克风"}), "请开启麦克风") != null);
        // A one-element array still shows its only entry.
        assertTrue(find(new GuideLayout(activity, new String[]{"麦克风"}), "麦克风") != null);
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Fails when no view shows the text, and also when performClick returns false because the
        // view has no click listener.
        assertTrue("no " + text, view != null && view.performClick());
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, so spanned text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search with children in index order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
