/*
 * Routes option keys from the SelectModelNew login screen to the matching action. The keys cover
 * mobile, TapTap, QQ, wechatLogin and account logins, guest login, dyLogin through SdkManager, and
 * the "next" step of phone-code login. Unknown keys reach the default branch and are ignored.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.util.WindowUtils;

class SelectModelOptionClickListener implements SingleDataClickListener {
    final SelectModelNew model;

    SelectModelOptionClickListener(SelectModelNew selectModelNew) {
        this.model = selectModelNew;
    }

    @Override
    public void onClick(String data) {
        // A switch on a String throws NullPointerException when data is null.
        switch (data) {
            case "mobLogin":
                this.model.showMobileLogin();
                break;
            case "tapLogin":
                this.model.tapTapLogin();
                break;
            case "yooZooAccountLogin":
                this.model.showAccountLogin();
                break;
            case "next": {
                String phone = this.model.phoneCodeView.getPhone();
                String code = this.model.phoneCodeView.getVerifyCode();
                // Code login starts only when the phone passes WindowUtils.isPhoneValid and a
                // verify code is present; otherwise the click does nothing.
                if (WindowUtils.isPhoneValid(this.model.activity, phone) && !TextUtils.isEmpty(code)) {
                    this.model.loginWithCode(code, phone);
                }
                break;
            }
            case "guest":
                this.model.guestLogin();
                break;
            case "qqLogin":
                this.model.qqLogin();
                break;
            case "wxLogin":
                this.model.wechatLogin();
                break;
            case "dyLogin":
                SdkManager.getInstance().dyLogin(this.model.activity);
                break;
            default:
                break;
        }
    }
}
