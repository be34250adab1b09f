package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.account.AccountApi;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.util.WindowUtils;
import com.elvano.sdk.platform.common.view.qz.QzInputView;

/**
 * The phone-code login page: phone, SMS code (a code is sent once the phone was checked; an
 * unregistered phone is registered by its code), the agreement, the login button, the password
 * login link and the other login methods.
 */
public class SelectModelNew extends LoginModel {
    /** The send-code answer. */
    String codeSendResult;
    /** 4 when the phone has an account (log in), else 1 (register it); set when the code is sent. */
    int loginMode;
    final PhoneCodeView phoneCodeView;

    /** The phone and code fields. */
    static final class PhoneCodeView {
        private static final String COUNTDOWN = "captcha_time_phone_login";
        final QzInputView phone;
        final QzInputView code;

        PhoneCodeView(QzInputView phone, QzInputView code) {
            this.phone = phone;
            this.code = code;
        }

        String getPhone() {
            return phone.getInputText();
        }

        String getVerifyCode() {
            return code.getInputText();
        }

        /** The code was sent: the get-code button waits. */
        void startCountDown() {
            code.startCountdown(code.getContext(), COUNTDOWN);
        }
    }

    public SelectModelNew(SdkActivity activity, Intent intent) {
        super(activity, intent);
        SelectModelOptionClickListener option = new SelectModelOptionClickListener(this);
        QzInputView phone = input("请输入手机号", Images.phoneIcon(), false);
        phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        QzInputView code = input("请输入验证码", Images.captchaIcon(), false);
        phoneCodeView = new PhoneCodeView(phone, code);
        code.setCodeButton(activity, "获取验证码");
        code.setCodeButtonListener(activity, PhoneCodeView.COUNTDOWN, v -> {
            if (WindowUtils.isPhoneValid(activity, phoneCodeView.getPhone())) {
                new CaptchaSendClickListener(this).onClick(phoneCodeView.getPhone());
            }
        });
        LinearLayout column = column();
        column.addView(phone);
        column.addView(code);
        column.addView(text(StringUtil.formatPlatformName("未注册的手机号验证后将自动注册%s账号"), 12, 0xFF9B9B9B));
        column.addView(agreementBox(v -> new UserPrivacyClickListener(this).onClick("true"),
                v -> new PrivacyClickListener(this).onClick("true")));
        agreement.setOnClickListener(new LoginPrivacyClickListener(this));
        column.addView(button("登录", 0, gate(v -> option.onClick("next"))));
        column.addView(link("密码登录", v -> {
            PageNavigator.getInstance().navigate(activity, null, "com.elvano.sdk.platform.module.login.MobilePswModel", true);
            activity.finish();
        }));
        column.addView(strip(false, null, v -> option.onClick("mobLogin"), gate(new SelectModelSecondClickListener(this)),
                new SelectModelFirstClickListener(this), gate(new SelectModelWechatClickListener(this)),
                gate(v -> option.onClick("qqLogin")), gate(v -> option.onClick("tapLogin")), gate(new SelectModelDyClickListener(this)),
                v -> SdkPlatform.getInstance().openMoreLogin(activity, name)));
        setContentView(frame("手机号登录", column, null));
    }

    /** Sends the login code to the phone (mode 4 log in, 1 register). */
    void sendLoginCode(String phone, int mode, String verifyToken) {
        AccountApi.getInstance().sendCaptcha(activity, phone, new SendVerifyCodeCallback(this));
    }

    /** Checks the code; its key then logs the phone in or registers it. */
    void loginWithCode(String code, String phone) {
        AccountApi.getInstance().verifyCode(activity, phone, code, new VerifyCodeLoginCallback(this, phone));
    }

    void dismissLoading() {
        hideLoading();
    }

    void showAccountLogin() {
        SdkPlatform.getInstance().showAccountLogin(activity, name);
    }

    /** The one-tap page, once the device's number could be pre-verified. */
    void showMobileLogin() {
        if (ConfigManager.getInstance().getPreVerifyInfo() == null) {
            SdkManager.getInstance().mobSdkInit();
            ToastUtils.show(activity, "移动网络不给力，请稍后再试");
            return;
        }
        SdkPlatform.getInstance().showMobLogin(activity, name);
    }

    void qqLogin() {
        startQq(new QqLoginListener(this));
    }

    void tapTapLogin() {
        startTap(new TapTapLoginCallback(this));
    }

    void wechatLogin() {
        wxLogin();
    }
}
