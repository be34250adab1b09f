package com.elvano.sdk.platform.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.InitConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The example game's WeChat entry ("<package>.wxapi.WXEntryActivity", which the SDK's WeChat
 * button starts with "wxFlag"). A game signs in with the WeChat SDK here; stand-in: there is no
 * WeChat app, the WeChat user is {@link #user} and the auth code is derived from the game's WeChat
 * app id and that user (null: the player backed out of WeChat, no code). The code goes to the SDK
 * (SdkPlatform.thirdLogin, "wxuser").
 */
public class WXEntryActivity extends Activity {
    /** The WeChat user who signs in; null = the player backs out. */
    public static volatile String user = "wx_player";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitConfig wechat = ConfigManager.getInstance().getWechatConfig();
        if (getIntent().getBooleanExtra("wxFlag", false) && wechat != null && user != null) {
            String code = UUID.nameUUIDFromBytes((wechat.getValue() + "|" + user).getBytes(StandardCharsets.UTF_8)).toString();
            SdkPlatform.getInstance().thirdLogin(getApplicationContext(), "{\"code\":\"" + code + "\"}", "wxuser", null);
        }
        finish();
    }
}
