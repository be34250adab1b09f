package com.elvano.sdk.platform.douyinapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.elvano.sdk.platform.account.SdkPlatform;

/**
 * The example game's Douyin entry ("<package>.douyinapi.DouYinEntryActivity"), where Douyin's
 * authorization answer arrives (error_code 0 with auth_code); the code goes to the SDK
 * (SdkPlatform.thirdLogin, "dyuser").
 */
public class DouYinEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("error_code", -1) == 0) {
            String code = getIntent().getStringExtra("auth_code");
            SdkPlatform.getInstance().thirdLogin(getApplicationContext(), "{\"auth_code\":\"" + code + "\"}", "dyuser", null);
        } else {
            Toast.makeText(this, "抖音授权未完成", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
