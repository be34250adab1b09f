package com.elvano.sdk.platform.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;

/**
 * One SDK screen. SdkActivity creates the subclass named by its "model" extra through the public
 * (SdkActivity, Intent) constructor and forwards its lifecycle, key, back and result calls here.
 * A subclass builds its view (a qz or yz6 view) and shows it with setContentView.
 */
public abstract class SdkModule {

    /** The hosting activity; listeners of the screen reach it as model.activity. */
    public final SdkActivity activity;

    /** The intent that started the activity. */
    public final Intent intent;

    public SdkModule(SdkActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Shows the view as the activity's whole content. */
    public void setContentView(View view) {
        activity.setContentView(view);
    }

    /** Returns true when the screen consumed the key event. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /** Returns true when the screen handled back itself; false lets the activity finish. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
