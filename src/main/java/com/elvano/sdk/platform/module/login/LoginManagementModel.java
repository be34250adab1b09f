/*
 * The constructor picks one of three views from the intent. A phone in DATA_KEY gives the SMS-code
 * reset, the reset_by_identity flag gives the real-name form, and anything else gives the login
 * history. The history view loads its records through requestLoginLog and LoginLogCallback into
 * loginLogView. Its reset button checks the account through AccountStatusCallback. Both reset
 * forms build only their own body parameters and share reset(), which posts to the reset URL and
 * closes the page on status 0.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.AccountApi;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.callback.SubRealListener;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.sendcode.ResultCallback;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.LoginLogEntry;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.qz.LoginManageView;
import com.elvano.sdk.platform.module.login.view.qz.ResetPasswordLayout;
import com.elvano.sdk.platform.module.login.view.yz6.LoginRecordView;
import com.elvano.sdk.platform.module.login.view.yz6.ResetLoginLayout;

import java.util.List;

/**
 * The login-devices page: the devices the account logged in on (this one marked) with reset login,
 * which checks the account (AccountStatusCallback) and opens a reset form of this page: an SMS code
 * to the bound phone (page data: the phone) or, without a phone, the account's real-name
 * ("reset_by_identity"). A reset clears the login of the account's other devices.
 */
public class LoginManagementModel extends SdkModule {
    /** The theme's login-history list. */
    interface LoginLogView {
        /**
         * Implemented by a method reference on whichever theme view showLoginLog built.
         */
        void showLoginLogs(List<LoginLogEntry> logs);
    }

    /**
     * Set only on the history page; it stays null on the two reset forms.
     */
    LoginLogView loginLogView;
    /**
     * Read once when the page is created and may be null when no account is logged in.
     */
    private final Accounts account = ConfigManager.getInstance().getAccounts();

    public LoginManagementModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        // The phone is checked first, so a phone in the page data wins even if reset_by_identity
        // is also set.
        String mobile = intent.getStringExtra(PageNavigator.DATA_KEY);
        if (mobile != null) {
            showCodeReset(mobile);
        } else if (intent.getBooleanExtra("reset_by_identity", false)) {
            showIdentityReset();
        } else {
            showLoginLog();
        }
    }

    private void showLoginLog() {
        // With no account logged in, an empty username is sent to the existence check.
        View.OnClickListener reset = v -> AccountApi.getInstance().checkAccountExists(activity,
                account == null ? "" : account.getUsername(), new AccountStatusCallback(this));
        // The two themes name their setters differently but are wired the same way: reset, close
        // and a record sink.
        if (LoginTheme.isYz6()) {
            LoginRecordView view = new LoginRecordView(activity);
            view.build();
            view.setResetClickListener(reset);
            view.setCloseListener(v -> activity.finish());
            loginLogView = view::setRecords;
            setContentView(view);
        } else {
            LoginManageView view = new LoginManageView(activity);
            view.build();
            view.setResetListener(reset);
            view.setCloseClickListener(v -> activity.finish());
            loginLogView = view::setAccounts;
            setContentView(view);
        }
        // Sent after loginLogView is assigned, so the records always have a view to go to.
        requestLoginLog(new LoginLogCallback(this));
    }

    /** Asks the server for the account's logins; the callback gets the answer's JSON text. */
    void requestLoginLog(SingleDataClickListener callback) {
        // The callback receives the whole response as text, not just its data field.
        SdkPlatform.getInstance().accountRequest(activity, account, ApiUrls.getLoginLogUrl(), new RequestParams(), "正在加载...",
                json -> callback.onClick(json.toString()));
    }

    private void showCodeReset(final String mobile) {
        final ResetPasswordLayout view = new ResetPasswordLayout(activity);
        view.build();
        // Submit is enabled from the start rather than waiting for input.
        view.setSubmitEnabled(true);
        view.setConfirmClickListener(v -> {
            // Opens the device manager first, then closes this page.
            SdkPlatform.getInstance().openDeviceManager(activity);
            activity.finish();
        });
        view.setCloseClickListener(v -> activity.finish());
        view.setCountdownListener(new NextClickListener() {
            @Override
            public void onClick(String typed) {
                // The code always goes to the phone from the page data; the typed field is
                // ignored.
                AccountApi.getInstance().sendCaptcha(activity, mobile, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String desc) {
                        // Masks the middle four digits: for example, "13812345678" becomes 138,
                        // then four hidden digits, then 5678, giving "138****5678". A phone
                        // without a run of at least 8 digits is shown unchanged.
                        ToastUtils.show(activity, "验证码已发送至" + mobile.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"));
                        // The countdown starts only after a successful send.
                        view.onCaptchaSent();
                    }
                });
            }

            @Override
            public void onClick(String code, String typed) {
            }
        });
        view.setNextClickListener(new NextClickListener() {
            @Override
            public void onClick(String typed) {
            }

            /** The reset button hands the code first, then the account field. */
            @Override
            public void onClick(String code, String typed) {
                // Only the code goes in the body; the account is passed to accountRequest by
                // reset().
                RequestParams params = new RequestParams();
                params.addBodyParameter("code", code);
                reset(params);
            }
        });
        setContentView(view);
    }

    private void showIdentityReset() {
        ResetLoginLayout view = new ResetLoginLayout(activity);
        view.build();
        view.setCloseClickListener(v -> activity.finish());
        view.setCloseVisible(true);
        view.setSubmitListener(new SubRealListener() {
            @Override
            public void onClick(String name, int type, String idNumber) {
                // Both the name and the ID number are required; the ID type is sent as the form
                // gives it.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    ToastUtils.show(activity, "请输入账号实名认证的姓名和身份证号");
                    return;
                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("real_name", name);
                // The int type is sent as its decimal string, so 1 becomes "1".
                params.addBodyParameter("id_type", String.valueOf(type));
                params.addBodyParameter("id_number", idNumber);
                reset(params);
            }
        });
        setContentView(view);
    }

    /** Clears the login of the account's other devices (the server keeps this device's, by its fingerprint). */
    private void reset(RequestParams params) {
        SdkPlatform.getInstance().accountRequest(activity, account, ApiUrls.getResetLoginUrl(), params, "正在重置...", json -> {
            ToastUtils.show(activity, json.optString("desc"));
            // On failure the form stays open for another try; the desc is shown in both cases.
            if (json.optInt("status", -1) == 0) {
                activity.finish();
            }
        });
    }
}
