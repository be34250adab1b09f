package com.elvano.sdk.platform.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.AccountStatus;
import com.elvano.sdk.platform.entity.Accounts;

/** Whether the logged-in account has a phone, and the bind-phone page. */
public final class BindManager {
    /** The bind-phone page. */
    public static final String BIND_MODEL = "com.elvano.sdk.platform.module.login.BindPhoneModel";

    private static BindManager instance;
    private BindCallback bindCallback;

    private BindManager() {
    }

    public static synchronized BindManager getInstance() {
        if (instance == null) {
            instance = new BindManager();
        }
        return instance;
    }

    /** Asks the server (account/check) whether the logged-in account has a phone; keeps the answer on the account. */
    public void checkBind(Context context, final BindCallback callback) {
        final Accounts account = ConfigManager.getInstance().getAccounts();
        AccountApi.getInstance().checkAccountExists(context, account.getUsername(), new SendCodeCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus status) {
                boolean bound = status != null && status.hasBind();
                account.setMobile(bound ? status.getMobile() : null);
                callback.onResult(bound, bound ? status.getMobile() : "未绑定手机号");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(false, msg);
            }
        });
    }

    /** Opens the bind-phone page; its result comes back through {@link #onBindResult}. */
    public void bind(Context context, boolean guide, BindCallback callback) {
        this.bindCallback = callback;
        Bundle data = new Bundle();
        data.putBoolean("guide", guide);
        PageNavigator.getInstance().navigate(context, data, BIND_MODEL, true);
    }

    /** The server bound the phone: the bind page (the context, when an Activity) closes and the game hears it. */
    public void onBound(Context context, String mobile) {
        onBindResult(true, mobile);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The bind page's outcome, handed once to the game's BindCallback. */
    public void onBindResult(boolean bound, String msg) {
        BindCallback callback = bindCallback;
        bindCallback = null;
        if (callback != null) {
            callback.onResult(bound, msg);
        }
    }
}
