/*
 * Builds a login management screen for resetting logins. createView stacks a hint, an account
 * input prefilled from ConfigManager's accounts, a captcha input with a send-code button, and a
 * reset button. The controller then registers listeners. setCountdownListener wires the send-code
 * button, and onCaptchaSent marks the captcha as requested and starts the countdown.
 * setNextClickListener routes reset taps through ResetClickListener, which reads accountInput,
 * captchaInput, context and captchaSent directly. setNextClickListener and setCountdownListener
 * both need createView to have run first.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.common.view.qz.QzInputView;
import com.elvano.sdk.platform.common.view.qz.QzXButton;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.module.login.view.contract.ResetPasswordView;

public class ResetPasswordLayout extends QzBaseView implements ResetPasswordView {

    private QzXButton resetButton;
    /**
     * Package-private so ResetClickListener can read the current text at tap time.
     */
    QzInputView accountInput;
    QzInputView captchaInput;
    /**
     * Assigned in createView, not in the constructor, so it is null until then.
     */
    Context context;
    /**
     * Only onCaptchaSent sets it, always to true, and nothing in this class clears it.
     * ResetClickListener refuses to submit while it is false.
     */
    boolean captchaSent = false;

    public ResetPasswordLayout(Context context) {
        super(context);
    }

    private TextView createHintText(Context context) {
        TextView currentTips = new TextView(context);
        currentTips.setText("完成验证即可重置登录，清除所有设备的自动登录状态后需要重新登录游戏");
        currentTips.setTextColor(0xFF313131);
        currentTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        return currentTips;
    }

    @Override
    public View createView(Context context, String... args) {
        setTitle("登录管理");
        // Read once per createView call, so a later change to the stored accounts does not refresh
        // the field; setAccount can.
        Accounts accounts = ConfigManager.getInstance().getAccounts();
        this.context = context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView hintText = createHintText(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                             LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = DensityUtil.dpToPx(context, 24.0F);
        hintParams.rightMargin = DensityUtil.dpToPx(context, 24.0F);
        hintParams.topMargin = DensityUtil.dpToPx(context, 10.0F);

        accountInput = new QzInputView(context, 0, 10001);
        // With no accounts, the field shows the placeholder text instead, and ResetClickListener
        // reads whatever text the field holds as the account.
        accountInput.setInputText(accounts != null ? accounts.getUsername() : "请先登录");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                         LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(context, 20.0F);
        accountInput.setHint("请输入手机号");
        accountInput.setClearable(true);
        // Caps account entry at 13 characters and the captcha below at 11. setFilters replaces any
        // filters the EditText already had.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        accountInput.getEditText().setFilters(filters);
        accountInput.setIcon(context, Images.phoneIcon());

        captchaInput = new QzInputView(context, 0);
        InputFilter[] captchaFilters = {new InputFilter.LengthFilter(11)};
        captchaInput.getEditText().setFilters(captchaFilters);
        LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
        captchaParams.topMargin = DensityUtil.dpToPx(context, 10.0F);
        captchaInput.setHint("请输入验证码");
        captchaInput.setClearable(false);
        captchaInput.setIcon(context, Images.captchaIcon());
        // Adds the send-code button inside the captcha field; setCountdownListener attaches its
        // click handler later.
        captchaInput.setCodeButton(context, "获取验证码");

        resetButton = new QzXButton(context);
        resetButton.setText("重置登录");
        resetButton.setStyle(0);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 282.0F), DensityUtil.dpToPx(context, 40.0F));
        buttonParams.topMargin = DensityUtil.dpToPx(context, 25.0F);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The vertical LinearLayout shows its children top to bottom in add order: hint, account,
        // captcha, reset button.
        linearLayout.addView(hintText, hintParams);
        linearLayout.addView(accountInput, params);
        linearLayout.addView(captchaInput, captchaParams);
        linearLayout.addView(resetButton, buttonParams);
        return linearLayout;
    }

    @Override
    public void setNextClickListener(NextClickListener listener) {
        // A null listener leaves any earlier handler in place.
        if (listener == null) {
            return;
        }
        // resetButton is null before createView, so this call must come after it.
        resetButton.setOnClickListener(new ResetClickListener(this, listener));
    }

    @Override
    public void onCaptchaSent() {
        // The flag is set before the null check, so a captcha reported before createView still
        // counts as sent.
        captchaSent = true;
        if (captchaInput == null) {
            return;
        }
        // Uses the same key string as setCountdownListener.
        captchaInput.startCountdown(context, "captcha_time_select_model");
    }

    @Override
    public void setCountdownListener(NextClickListener listener) {
        if (listener == null) {
            return;
        }
        // Precondition: createView has run, otherwise captchaInput is null.
        captchaInput.setCodeButtonListener(context, "captcha_time_select_model", new CountdownClickListener(this, listener));
    }

    @Override
    public void setConfirmClickListener(View.OnClickListener listener) {
        // Confirm goes to the base view's navigation control, not to a button in this form.
        setNavigationClickListener(listener);
    }

    @Override
    public void setAccount(String account) {
        if (accountInput == null) {
            return;
        }
        // Overwrites whatever createView prefilled, including the placeholder text.
        accountInput.setInputText(account);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Passes the flag to setBackVisible from QzBaseView.
        setBackVisible(enabled);
    }
}
