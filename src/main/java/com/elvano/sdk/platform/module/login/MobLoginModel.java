/*
 * Builds the one-tap login page in one of two forms, chosen by the inherited yz6 flag. The light
 * form hands a prebuilt FreeCodeLoginView one listener per button and link. The dark form lays out
 * the masked number, slogan, agreement box, login button and a strip of other login methods
 * itself. The package-private methods below are the actions those listeners call back into;
 * login() goes on only once the agreement is accepted, then opens MobileModel, which runs the
 * one-tap login.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.entity.PreVerifyInfo;
import com.elvano.sdk.platform.module.login.view.qz.FreeCodeLoginView;
import com.tencent.tauth.IUiListener;

/**
 * The one-tap login page (shown when the device's number was pre-verified): the masked number,
 * the agreement, the 一键登录 button and the other login methods. qz: FreeCodeLoginView, which asks
 * for consent itself; yz6: built here with the dark controls.
 */
public class MobLoginModel extends LoginModel {
    /**
     * A final field, so every qqLogin() call hands startQq the same listener instance.
     */
    final IUiListener qqLoginListener = new QqLoginListener2(this);
    /**
     * One listener shared by the light view's consent continuation and by both themes' more
     * buttons, which pass it a login key such as "loginModelMore" or "dyLogin".
     */
    private final LoginEntryClickListener entry = new LoginEntryClickListener(this);

    public MobLoginModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        // The light branch returns after setting its view, so the dark layout below runs only when
        // yz6 is true.
        if (!yz6) {
            FreeCodeLoginView view = new FreeCodeLoginView(activity);
            view.build();
            view.setOneKeyLoginListener(new MobLoginClickListener(this));
            view.setGuestListener(entry);
            view.setCodeListener(new UserPrivacyClickListener2(this));
            view.setLoginListener(new PrivacyCheckListener(this));
            view.setRegisterListener(new OperatorsPrivacyClickListener(this));
            view.setPhoneVerifyListener(new SwitchToMobLoginClickListener(this));
            view.setMoreListener(v -> entry.onClick("loginModelMore"));
            view.setAccountLoginListener(new SelectModelClickListener(this));
            view.setGuestLoginListener(new GuestLoginClickListener(this));
            view.setWxLoginListener(new WxEntryLaunchClickListener(this));
            view.setQqLoginListener(new QqSdkLoginClickListener(this));
            view.setTapLoginListener(new TapLoginClickListener2(this));
            // One close action serves both close setters: it cancels the login with the platform
            // before finishing the activity.
            View.OnClickListener close = v -> {
                SdkPlatform.getInstance().cancelLogin(activity, null);
                activity.finish();
            };
            view.setCloseListener(close);
            view.setCloseClickListener(close);
            setContentView(view);
            return;
        }
        // The number is read without a null check, so the dark page needs pre-verify info to exist
        // when it opens.
        PreVerifyInfo info = ConfigManager.getInstance().getPreVerifyInfo();
        LinearLayout column = column();
        column.addView(text(info.getSecurityPhone(), 24, Color.WHITE));
        column.addView(text(info.getSlogan(), 12, 0xFFC6C5C6));
        column.addView(text(StringUtil.formatPlatformName("未注册的手机号将自动注册%s账号"), 12, 0xFFC6C5C6));
        // Each agreement link reports "true" to its listener, the same value the light view sends
        // for its links.
        column.addView(agreementBox(v -> new UserPrivacyClickListener2(this).onClick("true"),
                v -> new PrivacyCheckListener(this).onClick("true"), v -> new OperatorsPrivacyClickListener(this).onClick("true")));
        agreement.setOnClickListener(new PrivacyAgreeClickListener(this));
        column.addView(button("一键登录", 0, new MobLoginButtonListener(this)));
        // Guest, WeChat, QQ, TapTap and "dyLogin" go through gate; the phone switch, account
        // selection and more entries are passed bare.
        column.addView(strip(true, new SwitchToMobLoginClickListener(this), null, gate(new GuestLoginClickListener2(this)),
                new SelectModelClickListener(this), gate(new WxLoginClickListener2(this)), gate(new QqLoginClickListener2(this)),
                gate(new TapLoginClickListener2(this)), gate(v -> entry.onClick("dyLogin")), v -> entry.onClick("loginModelMore")));
        setContentView(frame("本机号码一键登录", column, null));
    }

    /** The yz6 button: the one-tap login once the agreement is accepted. */
    void login() {
        // Without accepted terms the tap does nothing.
        if (agreed()) {
            mobLogin();
        }
    }

    /** The one-tap login (MobileModel runs it). */
    void mobLogin() {
        // Opens MobileModel by class name; that page starts the one-tap login as soon as it is
        // built.
        PageNavigator.getInstance().navigate(activity, null, "com.elvano.sdk.platform.module.login.MobileModel", true);
    }

    void accountLogin() {
        SdkPlatform.getInstance().showAccountLogin(activity, name);
    }

    void selectLogin() {
        SdkPlatform.getInstance().showPhoneLogin(activity, name);
    }

    void qqLogin() {
        startQq(qqLoginListener);
    }

    void tapLogin() {
        startTap(new TapTapLoginCallback3(this));
    }
}
