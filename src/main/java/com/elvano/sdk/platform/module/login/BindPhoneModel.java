package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.AccountApi;
import com.elvano.sdk.platform.account.BindManager;
import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.view.sendcode.ResultCallback;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.yz6.BindPhoneLayout;

/**
 * The bind-phone page (BindManager.BIND_MODEL): sends a code to the phone, then binds the phone to
 * the logged-in account (AccountApi.bindMobile; BindManager.onBound closes the page and tells the
 * game). Leaving it unbound answers the game's BindCallback with false.
 */
public class BindPhoneModel extends SdkModule {
    final BindPhoneLayout view;

    public BindPhoneModel(final SdkActivity activity, Intent intent) {
        super(activity, intent);
        view = new BindPhoneLayout(activity);
        view.build();
        view.setCloseListener(v -> activity.finish());
        view.setAgreementClickListeners(v -> openPage(ConfigManager.getInstance().getUserAgreementConfig()),
                v -> openPage(ConfigManager.getInstance().getPrivacyConfig()));
        view.setSendCodeListener(new NextClickListener() {
            @Override
            public void onClick(String phone) {
                AccountApi.getInstance().sendCaptcha(activity, phone, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String desc) {
                        view.onCodeSent();
                    }
                });
            }

            @Override
            public void onClick(String phone, String code) {
            }
        });
        view.setNextClickListener(new NextClickListener() {
            @Override
            public void onClick(String phone) {
            }

            /** The layout's next button hands the code first, then the phone. */
            @Override
            public void onClick(String code, String phone) {
                AccountApi.getInstance().bindMobile(activity, phone, code);
            }
        });
        setContentView(view);
    }

    /** Opens the agreement page the config names; nothing without it. */
    void openPage(InitConfig config) {
        if (config != null) {
            WebViewLauncher.getInstance().open(activity, config.getValue(), false, -1, "show", true);
        }
    }

    @Override
    public void onDestroy() {
        BindManager.getInstance().onBindResult(false, "未绑定手机号");
    }
}
