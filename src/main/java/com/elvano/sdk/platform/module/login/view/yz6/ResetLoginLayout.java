/*
 * Builds the reset-login form: a tip, a name input, an ID-number input and a submit button,
 * stacked vertically in the view returned by createView. The close button and its visibility are
 * delegated to BaseLoginView. setSubmitListener wraps the caller's listener in a
 * ResetLoginSubmitHandler that receives this layout. Because it uses the button created in
 * createView, it must be called after createView.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.callback.SubRealListener;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.Yz6InputLayout;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;
import com.elvano.sdk.platform.module.login.view.contract.ResetLoginView;

public class ResetLoginLayout extends BaseLoginView implements ResetLoginView
{
    /**
     * nameInput and idNumberInput are package-private, so same-package classes such as the submit
     * handler can reach them.
     */
    Yz6InputLayout nameInput;

    Yz6InputLayout idNumberInput;

    private Yz6XButton submitButton;

    private Context context;

    private boolean enabled = false;

    public ResetLoginLayout(Context context)
    {
        super(context);
    }

    private TextView createTipText(Context context)
    {
        TextView text = new TextView(context);
        text.setText("\u5b8c\u6210\u9a8c\u8bc1\u5373\u53ef\u91cd\u7f6e\u767b\u5f55\uff0c\u6e05\u9664\u6240\u6709\u8bbe\u5907\u7684\u81ea\u52a8\u767b\u5f55\u72b6\u6001\u540e\u9700\u8981\u91cd\u65b0\u767b\u5f55\u6e38\u620f");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return text;
    }

    @Override
    public View createView(Context context, String... args)
    {
        // The context is stored here, not in the constructor, so it is set only once createView
        // has run.
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 提示
        TextView tipText = createTipText(context);
        LinearLayout.LayoutParams tipLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLayoutParams.leftMargin = DensityUtil.dpToPx(context, 24);
        tipLayoutParams.rightMargin = DensityUtil.dpToPx(context, 24);
        tipLayoutParams.topMargin = DensityUtil.dpToPx(context, 10);
        // Each input is constructed, initialised with init, then given its hint, label and input
        // mode.
        nameInput = new Yz6InputLayout(context, 0, 1);
        nameInput.init(context);
        nameInput.setHint("请输入实名认证的姓名");
        nameInput.setLabel(context, "姓名");
        nameInput.setInputMode(InputType.TYPE_CLASS_TEXT);
        // a caller's own tip (args[0]) and name (args[1]) replace the reset tip and the empty name
        if (args.length > 1)
        {
            // With exactly one argument, neither override applies. Arguments beyond the second are
            // ignored.
            tipText.setText(args[0]);
            nameInput.setText(args[1]);
        }
        LinearLayout.LayoutParams nameParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = DensityUtil.dpToPx(context, 10);
        idNumberInput = new Yz6InputLayout(context, 0, 1);
        idNumberInput.init(context);
        idNumberInput.setHint("请输入实名认证的身份证号");
        idNumberInput.setLabel(context, "身份证号");
        // The ID number uses the plain text class, not a number class, so non-digit characters can
        // be entered.
        idNumberInput.setInputMode(InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams idNumberParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        idNumberParams.topMargin = DensityUtil.dpToPx(context, 10);
        // 提交按钮
        submitButton = new Yz6XButton(context);
        submitButton.setText("");
        submitButton.setStyle(0);
        // The submit button is fixed at 282dp by 40dp, centred horizontally, 25dp below the ID
        // input.
        LinearLayout.LayoutParams submitLayoutParams =
            new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 282), DensityUtil.dpToPx(context, 40));
        submitLayoutParams.topMargin = DensityUtil.dpToPx(context, 25);
        submitLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The order of these calls sets the vertical order on screen.
        layout.addView(tipText, tipLayoutParams);
        layout.addView(nameInput, nameParams);
        layout.addView(idNumberInput, idNumberParams);
        layout.addView(submitButton, submitLayoutParams);
        return layout;
    }

    @Override
    public void setSubmitListener(SubRealListener submitListener)
    {
        // A new handler is created on each call, replacing any earlier click listener on the
        // button.
        submitButton.setOnClickListener(new ResetLoginSubmitHandler(this, submitListener));
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener)
    {
        setCloseListener(listener);
    }

    @Override
    public void setCloseVisible(boolean visible)
    {
        showClose(visible);
    }
}
