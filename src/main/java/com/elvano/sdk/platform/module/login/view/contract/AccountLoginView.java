/*
 * Declares what an account login screen offers its controller: checking and reading the entered
 * account, phone and captcha, showing progress, starting and resetting a captcha countdown, and
 * taking a callback for each clickable control. Three listener kinds appear here:
 * View.OnClickListener, NextClickListener and SingleDataClickListener.
 */
package com.elvano.sdk.platform.module.login.view.contract;

import android.app.Activity;
import android.view.View;

import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.callback.SingleDataClickListener;

public interface AccountLoginView {

    boolean validateAccount(String account);

    String getPhone();

    /**
     * NextClickListener delivers two strings per event; ResetClickListener calls it with the
     * captcha first and the account second.
     */
    void startNextFlow(Activity activity, NextClickListener nextClickListener);

    void setNextClickListener(NextClickListener nextClickListener);

    void setStartClickListener(View.OnClickListener startClickListener);

    void setSingleDataClickListener(SingleDataClickListener singleDataClickListener);

    void setProgressVisible(boolean isVisible);

    void onCaptchaSent();

    void setCountdownListener(NextClickListener listener);

    void setCaptchaDataListener(SingleDataClickListener captchaDataListener);

    void setSendCodeClickListener(View.OnClickListener listener);

    void setCodeDataListener(SingleDataClickListener listener);

    void setAccount(String account);

    /**
     * Returns the captcha text as entered at call time, so a caller reads it when the click
     * happens.
     */
    String getCaptchaCode();

    void resetCountdown();

    void setDeleteClickListener(View.OnClickListener deleteClickListener);

    void setSubmitEnabled(boolean enabled);

    void setLoginClickListener(View.OnClickListener listener);

    void setAccountListClickListener(View.OnClickListener listener);

    void setPasswordToggleClickListener(View.OnClickListener listener);

    void setCustomerServiceClickListener(View.OnClickListener listener);

    void setAgreementClickListener(View.OnClickListener listener);

    void setOtherLoginClickListener(View.OnClickListener listener);
}
