package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.PreVerifyInfo;

/**
 * The one-tap login in progress: the device's number is verified and its account logged in (the
 * page closes with the login pages); a failure closes this page, back to the one-tap page.
 */
public class MobileModel extends LoginModel {

    public MobileModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        PreVerifyInfo info = ConfigManager.getInstance().getPreVerifyInfo();
        setContentView(frame("本机号码登录", text("正在登录 " + (info == null ? "" : info.getSecurityPhone()), 15), null));
        final MobileLoginErrorListener errors = new MobileLoginErrorListener(this);
        SdkPlatform.getInstance().oneKeyLogin(activity, (code, msg) -> {
            errors.onError(code, msg);
            activity.finish();
        });
    }
}
