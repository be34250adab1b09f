/*
 * Runs the microphone permission flow for a caller that starts it for a result, ending it with
 * setResult and finish. It shows an explanation, requests RECORD_AUDIO, and after a denial starts
 * the guide activity, whose result either triggers another request or is handed straight back to
 * the caller.
 */
package com.elvano.bcore.module.social;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.elvano.bcore.module.social.view.GuideLayout;
import com.elvano.bcore.module.social.view.PerGuideIIModel;

/**
 * Asks for the microphone permission: explains it (GuideLayout), requests it, and after a denial
 * opens the guide (PerGuideIIModel in YmSdkActivity) that requests again (8918) or sends the user
 * to the settings. Finishes with 200 once RECORD_AUDIO is granted, else with the guide's result.
 */
public class PermissionActivity extends Activity {
    public static final int RESULT_GRANTED = 200;
    public static final int RESULT_REQUEST_AGAIN = 8918;

    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        // The caller's REQUEST extra becomes the code for both the permission request and the
        // guide activity; without the extra 8918 is used.
        requestCode = getIntent().getIntExtra("REQUEST", RESULT_REQUEST_AGAIN);
        // When already granted it finishes at once with 200, without showing the explanation.
        if (isGranted()) {
            answer(RESULT_GRANTED);
            return;
        }
        GuideLayout guide = new GuideLayout(this, null);
        guide.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        setContentView(guide);
    }

    private boolean isGranted() {
        // Before Android M permissions are granted at install time, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void request() {
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // The permission is checked again rather than read from grantResults, so the outcome rests
        // on the actual current grant.
        if (isGranted()) {
            answer(RESULT_GRANTED);
        } else {
            Intent guide = new Intent(this, YmSdkActivity.class);
            guide.putExtra(YmSdkActivity.MODEL_KEY, PerGuideIIModel.class.getName());
            startActivityForResult(guide, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        // The guide's 8918 result loops back to a new request; any other result, such as a cancel,
        // is passed to the caller unchanged.
        if (resultCode == RESULT_REQUEST_AGAIN) {
            request();
        } else {
            answer(resultCode);
        }
    }

    private void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
