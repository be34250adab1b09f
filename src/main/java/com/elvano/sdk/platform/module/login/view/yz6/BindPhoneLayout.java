package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.callback.NextClickListener;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.view.qz.AgreementCheckView;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeController;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.Yz6InputLayout;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;

/**
 * Dark-theme form that binds a phone to the account: phone, verification code with its get-code
 * button, the agreement box and the next button. The next button hands (code, phone) to its
 * listener once the code's format is right and the agreement is ticked.
 */
public class BindPhoneLayout extends BaseLoginView implements SendCodeController.Callback {

    private static final String COUNTDOWN_KEY = "captcha_time_bind_phone";

    Context context;
    Yz6InputLayout phoneInput;
    Yz6InputLayout codeInput;
    boolean checked;
    private TextView codeButton;
    private Yz6XButton nextButton;
    private SendCodeController countdown;
    private AgreementCheckView agreement;

    public BindPhoneLayout(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, String... args) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int side = DensityUtil.dpToPx(context, 24);
        layout.setPadding(side, 0, side, 0);

        phoneInput = new Yz6InputLayout(context, 0, 1);
        phoneInput.init(context);
        phoneInput.setLabel(context, "手机号");
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputMode(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeInput = new Yz6InputLayout(context, 0, 1);
        codeInput.init(context);
        codeInput.setLabel(context, "验证码");
        codeInput.setHint("请输入验证码");
        codeInput.setInputMode(InputType.TYPE_CLASS_NUMBER);
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeButton = new TextView(context);
        codeButton.setText("获取验证码");
        codeButton.setTextColor(DrawableUtils.createColorStateList(0xFFFF7900, 0xFFFEA50D));
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeParams.leftMargin = DensityUtil.dpToPx(context, 10);
        codeRow.addView(codeButton, codeParams);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = DensityUtil.dpToPx(context, 10);
        layout.addView(codeRow, rowParams);

        agreement = new AgreementCheckView(context, 1, false);
        agreement.setOnCheckChangeListener((box, isChecked) -> checked = isChecked);
        LinearLayout.LayoutParams agreementParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        agreementParams.topMargin = DensityUtil.dpToPx(context, 12);
        layout.addView(agreement, agreementParams);

        nextButton = new Yz6XButton(context);
        nextButton.setText("下一步");
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        nextParams.topMargin = DensityUtil.dpToPx(context, 15);
        layout.addView(nextButton, nextParams);

        countdown = new SendCodeController(COUNTDOWN_KEY, this);
        countdown.resume();
        return layout;
    }

    /** Hears (code, phone) on next. */
    public void setNextClickListener(NextClickListener listener) {
        nextButton.setOnClickListener(new NextButtonClickHandler(this, listener));
    }

    /** Hears taps on the agreement names 用户服务协议 and 登录政策. */
    public void setAgreementClickListeners(View.OnClickListener service, View.OnClickListener login) {
        agreement.setCodeClickListener(service);
        agreement.setLoginClickListener(login);
    }

    /** Hears the phone on a get-code tap while no countdown runs. */
    public void setSendCodeListener(NextClickListener listener) {
        codeButton.setOnClickListener(v -> {
            if (!countdown.isCounting()) {
                listener.onClick(phoneInput.getText());
            }
        });
    }

    /** Call when the server sent the code: starts the countdown. */
    public void onCodeSent() {
        countdown.start();
    }

    @Override
    public void onTick(int secondsLeft) {
        codeButton.setText(secondsLeft + "s后重发");
    }

    @Override
    public void onFinish() {
        codeButton.setText("获取验证码");
    }
}
