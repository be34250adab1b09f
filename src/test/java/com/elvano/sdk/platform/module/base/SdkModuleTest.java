package com.elvano.sdk.platform.module.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** SdkActivity builds the module its "model" extra names and hands it the back key. */
@RunWith(RobolectricTestRunner.class)
public class SdkModuleTest {

    /** A screen that shows one text and keeps the user on it until back is pressed twice. */
    public static class TwoBackModule extends SdkModule {
        static TwoBackModule last;
        final TextView text;
        int backs;

        public TwoBackModule(SdkActivity activity, Intent intent) {
            super(activity, intent);
            last = this;
            text = new TextView(activity);
            text.setText(intent.getStringExtra("text"));
            setContentView(text);
        }

        @Override
        public boolean onBackPressed() {
            return ++backs < 2;
        }
    }

    @Test
    public void activityHostsTheNamedModule() {
        Intent intent = new Intent().putExtra(SdkActivity.MODEL_KEY, TwoBackModule.class.getName()).putExtra("text", "hi");
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class, intent).setup();
        SdkActivity activity = controller.get();
        assertSame(activity, TwoBackModule.last.activity);
        assertTrue(TwoBackModule.last.text.isShown());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
