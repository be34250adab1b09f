package com.elvano.bcore.module.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.social.view.BaseModel;

/**
 * Hosts one BaseModel of the social module, chosen by class name from the extra "model"; the model
 * needs a (YmSdkActivity, Intent) constructor and builds its own view.
 */
public class YmSdkActivity extends Activity {
    public static final String MODEL_KEY = "model";

    private BaseModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        BCoreUrls.getInstance().init(getApplicationContext());
        String name = getIntent().getStringExtra(MODEL_KEY);
        try {
            model = (BaseModel) Class.forName(name)
                    .getConstructor(YmSdkActivity.class, Intent.class)
                    .newInstance(this, getIntent());
        } catch (Exception e) {
            BCoreLog.d("YmSdkActivity cannot create model " + name + ": " + e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model != null) {
            model.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        if (model == null || !model.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
