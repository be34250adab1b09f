package com.elvano.sdk.platform.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.qz.AgreementCheckView;
import com.elvano.sdk.platform.common.view.qz.QzInputView;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.module.login.view.qz.LoginMethodLayout;
import com.elvano.sdk.platform.module.login.view.yz6.LoginOptionsLayout;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.login.TapTapLogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * What the login pages share beside the theme's frame and controls (AccountCenterPage):
 * the agreement a login waits for, the loading dialog and the third-party sign-ins. A login page
 * closes once a login succeeds (SdkPlatform); closing it gives the login up.
 */
abstract class LoginModel extends AccountCenterPage {
    static final String MOB_MODEL = "com.elvano.sdk.platform.module.login.MobLoginModel";
    /** This page's class name, the "from" of the pages it opens. */
    final String name = getClass().getName();
    /** The page's agreement box; null where the view asks for consent itself. */
    AgreementCheckView agreement;
    Tencent tencent;
    private ProgressDialog loading;

    LoginModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        SdkPlatform.getInstance().addLoginPage(activity);
    }

    /** Back gives the login up, like the close icon. */
    @Override
    public boolean onBackPressed() {
        SdkPlatform.getInstance().cancelLogin(activity, null);
        return false;
    }

    /** True when the agreement is accepted; else asks for it. */
    boolean agreed() {
        if (agreement == null || agreement.isChecked()) {
            return true;
        }
        ToastUtils.show(activity, "请先阅读并同意用户服务协议和登录政策");
        return false;
    }

    /** The listener, run only once the agreement is accepted. */
    View.OnClickListener gate(final View.OnClickListener listener) {
        return v -> {
            if (agreed()) {
                listener.onClick(v);
            }
        };
    }

    void showLoading(String message) {
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.show();
    }

    void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    /** QQ sign-in with the config's app id; the listener hears QQ's answer. */
    void startQq(IUiListener listener) {
        InitConfig config = ConfigManager.getInstance().getQqConfig();
        String appId = null;
        try {
            appId = config == null ? null : new JSONObject(config.getValue()).optString("app_id", null);
        } catch (Exception e) {
            appId = null;
        }
        if (appId == null || appId.isEmpty()) {
            ToastUtils.show(activity, "获取QQ配置失败");
            return;
        }
        LoginTracker.getInstance().recordLoginType("QQ");
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        }
        showLoading("加载中...");
        tencent.login(activity, "get_user_info,get_simple_userinfo", listener);
    }

    /** TapTap sign-in; the callback hears TapTap's answer. */
    void startTap(TapTapCallback callback) {
        LoginTracker.getInstance().recordLoginType("TapTap");
        TapTapLogin.loginWithScopes(activity, new String[] {"public_profile"}, callback);
    }

    /** WeChat sign-in runs in the game's WXEntryActivity (WeChat's answer reaches it), which logs in through SdkPlatform.thirdLogin. */
    void wxLogin() {
        LoginTracker.getInstance().recordLoginType("WeChat");
        Intent wx = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity");
        activity.startActivity(wx.putExtra("wxFlag", true));
    }

    void guestLogin() {
        LoginTracker.getInstance().recordLoginType("Guest");
        SdkPlatform.getInstance().guestLogin(activity, null);
    }

    /** Back to the login entry page. */
    View.OnClickListener back() {
        return v -> SdkPlatform.getInstance().showLoginPage(activity, name,
                MOB_MODEL.equals(SessionManager.getInstance().getCurrentModel()));
    }

    /** The theme's frame; its close icon gives the login up. */
    View frame(String title, View content, View.OnClickListener back) {
        return frame(title, content, back, v -> {
            SdkPlatform.getInstance().cancelLogin(activity, null);
            activity.finish();
        });
    }

    /** An input row; password hides what is typed. */
    QzInputView input(String hint, String icon, boolean password) {
        QzInputView input = new QzInputView(activity, yz6 ? 1 : 0);
        input.setHint(hint);
        input.setIcon(activity, icon);
        input.setClearable(!password);
        if (password) {
            input.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (yz6) {
            input.getEditText().setTextColor(Color.WHITE);
            input.setBackgroundColor(0x33FFFFFF);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(activity, 10);
        input.setLayoutParams(params);
        return input;
    }

    /** The page's agreement box; its links go to the listeners (用户服务协议, 登录政策[, 运营商服务条款]). */
    AgreementCheckView agreementBox(View.OnClickListener... links) {
        agreement = new AgreementCheckView(activity, yz6 ? 1 : 0, links.length > 2);
        agreement.setCodeClickListener(links[0]);
        agreement.setLoginClickListener(links[1]);
        if (links.length > 2) {
            agreement.setRegisterClickListener(links[2]);
        }
        agreement.setPadding(0, DensityUtil.dpToPx(activity, 10), 0, 0);
        return agreement;
    }

    /**
     * The theme's strip of other login methods, filtered by the config; the listeners in method-code
     * order: 1 phone code, 2 local number, 4 guest, 5 account, 6 WeChat, 7 QQ, 8 TapTap, 9 Douyin, more.
     * onOneTapPage keeps 1 and drops 2 (the one-tap page), else the other way round.
     */
    View strip(boolean onOneTapPage, View.OnClickListener... listeners) {
        View strip;
        View[] items;
        if (yz6) {
            LoginOptionsLayout layout = new LoginOptionsLayout(activity, !onOneTapPage);
            items = new View[] {layout.getPhoneVerifyOptionIcon(), layout.getLocalNumberOptionIcon(), layout.getGuestOptionIcon(), layout.getAccountOptionIcon(),
                layout.getWechatOptionIcon(), layout.getQqOptionIcon(), layout.getTapTapOptionIcon(), layout.getDouyinOptionIcon(), layout.getSwitchIcon()};
            strip = layout;
        } else {
            LoginMethodLayout layout = new LoginMethodLayout(activity, !onOneTapPage);
            items = new View[] {layout.getPhoneVerifyView(), layout.getLocalNumberView(), layout.getQuickExperienceView(), layout.getAccountView(),
                layout.getWechatView(), layout.getQqView(), layout.getTapTapView(), layout.getDouyinView(), layout.getMoreView()};
            strip = layout;
        }
        for (int i = 0; i < items.length; i++) {
            items[i].setOnClickListener(listeners[i]);
        }
        items[8].setContentDescription("更多登录方式");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(activity, 16);
        strip.setLayoutParams(params);
        return strip;
    }
}
