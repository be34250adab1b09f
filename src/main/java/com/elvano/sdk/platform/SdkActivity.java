/*
 * Hosts an SDK screen whose behavior lives in a SdkModule chosen by class name. onCreate sets the
 * theme and orientation from the launching Intent and styles the window as a transparent dialog.
 * It also hides the keyboard on touches that reach the decor view, attaches to ActivityHelper and
 * then builds the module by reflection. Later lifecycle, key, back, activity-result, permission
 * and state-saving calls are forwarded to the module when it exists; key and back events fall back
 * to default handling only when the module does not consume them.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.util.ActivityHelper;
import com.elvano.sdk.platform.common.util.OrientationUtils;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.module.base.SdkModule;

import java.lang.reflect.InvocationTargetException;

public class SdkActivity extends Activity {
    /**
     * Intent extra holding the fully qualified SdkModule class name; that class needs a public
     * constructor taking (SdkActivity, Intent).
     */
    public static final String MODEL_KEY = "model";

    /**
     * Null when there is no intent or construction failed; every forwarding method checks for null
     * first.
     */
    private SdkModule          module;

    private void applyThemeAndOrientation() {
        Intent intent = getIntent();
        // A missing intent or a missing theme_dialog extra selects the dialog theme; only an
        // explicit false gives the fullscreen, no-title theme.
        setTheme(intent == null || intent.getBooleanExtra("theme_dialog", true) ? android.R.style.Theme_DeviceDefault_Dialog_MinWidth : android.R.style.Theme_NoTitleBar_Fullscreen);
        // -1 marks the orientation extra as absent; the code then falls back to the game config's
        // orientation, or leaves orientation alone if no config is loaded.
        if (intent != null && intent.getIntExtra("orientation", -1) != -1) OrientationUtils.setOrientation(this, intent.getIntExtra("orientation", -1));
        else {
            GameConfig gameConfig = ConfigManager.getInstance()
                                                 .getGameConfig();
            if (gameConfig != null) OrientationUtils.setOrientation(this, gameConfig.getOrientation());
        }
    }

    private void createModule() {
        Intent intent = getIntent();
        if (intent != null) {
            String model = intent.getStringExtra(MODEL_KEY);
            // Each caught reflection failure is only printed and leaves module null, so the
            // activity stays open with no module behind it.
            try {
                module = (SdkModule)Class.forName(model)
                                         .getConstructor(SdkActivity.class, Intent.class)
                                         .newInstance(this, intent);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            catch (InstantiationException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A true result from the module consumes the event; otherwise it follows the normal
        // dispatch path.
        if (module == null || !module.dispatchKeyEvent(event)) return super.dispatchKeyEvent(event);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkLog.debug("sdkactivity onActivityResult" + module);
        super.onActivityResult(requestCode, resultCode, data);
        if (module != null) module.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (module == null || !module.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen theme is in place when the window is set up.
        applyThemeAndOrientation();
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is set, which is why it comes
        // before createModule.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        // The keyboard starts hidden, and the window resizes rather than being covered when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().getDecorView()
                   .setOnTouchListener(new ActivityTouchListener(this));
        ActivityHelper.attach(this);
        // The module is built last, after the window setup and the ActivityHelper attach, so it
        // sees a fully configured activity.
        createModule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (module != null) module.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (module != null) module.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (module != null) module.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (module != null) module.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (module != null) module.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (module != null) module.onSaveInstanceState(outState);
    }
}
