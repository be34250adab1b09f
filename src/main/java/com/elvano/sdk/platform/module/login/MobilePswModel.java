/*
 * Builds the phone-and-password login page: three input fields held in a Form, a login button that
 * passes their text to MobilePswLoginListener, and links to the code login and to registering. The
 * area field starts from areaCode, "+86".
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.onLoginErrorListener;
import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.view.qz.QzInputView;

/** The phone + password page (area code, phone, password), with links to the code login and to registering. */
public class MobilePswModel extends LoginModel {
    /** The area code of the last login, restored after an area-code error (15). */
    String areaCode = "+86";
    /**
     * Never null: an intent without extras gets an empty Bundle, so readers need no null check.
     */
    final Bundle loginParams;
    final onLoginErrorListener errorListener = new MobilePswErrorListener(this);
    final Form view;

    /** The page's fields. */
    static final class Form {
        final QzInputView area;
        final QzInputView phone;
        final QzInputView password;

        Form(QzInputView area, QzInputView phone, QzInputView password) {
            this.area = area;
            this.phone = phone;
            this.password = password;
        }

        /**
         * Writes the code into the area field, replacing whatever was typed there.
         */
        void applyAreaCode(String code) {
            area.setInputText(code);
        }
    }

    public MobilePswModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        loginParams = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        view = new Form(input("区号", Images.phoneIcon(), false), input("请输入手机号", Images.phoneIcon(), false),
                input("请输入密码", Images.captchaIcon(), true));
        // areaCode already holds "+86" here, because field initializers run right after super().
        view.applyAreaCode(areaCode);
        // Only the phone field gets the phone keyboard; area and password keep the types input()
        // gave them.
        view.phone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        MobilePswLoginListener login = new MobilePswLoginListener(this);
        LinearLayout column = column();
        column.addView(view.area);
        column.addView(view.phone);
        column.addView(view.password);
        // Arguments go phone, password, area code, and the fields are read at tap time, so edits
        // made after building count.
        column.addView(button("登录", 0, v -> login.onClick(view.phone.getInputText(), view.password.getInputText(), view.area.getInputText())));
        column.addView(link("验证码登录", new VerifyCodeLoginClickListener(this)));
        column.addView(link("注册", new MobilePswRegisterClickListener(this)));
        setContentView(frame("密码登录", column, back()));
    }
}
