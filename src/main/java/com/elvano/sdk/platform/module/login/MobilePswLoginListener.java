/*
 * Handles the password login button. It saves a non-empty area code on the model for later error
 * recovery, records a login event, then starts password login with the model's params and
 * listener.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.MobilePswClickListener;
import com.elvano.sdk.platform.common.util.EventTracker;

// 密码登录点击
class MobilePswLoginListener implements MobilePswClickListener {

    final MobilePswModel model;

    MobilePswLoginListener(MobilePswModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String phone, String psw, String areaCode) {
        // An empty area code keeps the earlier saved value, so MobilePswErrorListener can still
        // restore it.
        if (!TextUtils.isEmpty(areaCode)) {
            model.areaCode = areaCode;
        }
        EventTracker.trackEvent(model.activity, "密码登录成功", "loginsuccesspa");
        // The raw areaCode argument is sent, even when it is empty, rather than model.areaCode.
        SdkPlatform.getInstance().passwordLogin(model.activity, model.loginParams, phone, psw, areaCode, model.errorListener);
    }
}
