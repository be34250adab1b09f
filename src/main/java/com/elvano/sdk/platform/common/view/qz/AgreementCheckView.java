package com.elvano.sdk.platform.common.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.resource.ImageResource;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.SdkLog;

import java.io.IOException;

/**
 * The agreement check box of a login screen with its sentence, whose agreement names open the
 * agreements: 用户服务协议 (code listener), 登录政策 (login listener) and, when asked for,
 * 运营商服务条款 (register listener).
 */
public class AgreementCheckView extends LinearLayout {

    private final CheckBox checkBox;
    private final View.OnClickListener[] links = new View.OnClickListener[3];

    /**
     * @param style        0 for dark text on the light theme, any other value for white text
     * @param withOperator whether the sentence names the phone operator's terms too
     */
    public AgreementCheckView(Context context, int style, boolean withOperator) {
        super(context);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        int size = DensityUtil.dpToPx(context, 14);
        try {
            checkBox.setButtonDrawable(DrawableUtils.createStateDrawable(context, ImageResource.getUncheckedImage(),
                ImageResource.getCheckedImage(), size, size));
        } catch (IOException e) {
            SdkLog.error("agreement box images: " + e.getMessage());
        }
        checkBox.setChecked(false);
        LayoutParams boxParams = new LayoutParams(size, size);
        boxParams.topMargin = DensityUtil.dpToPx(context, 2);
        boxParams.rightMargin = DensityUtil.dpToPx(context, 6);
        addView(checkBox, boxParams);

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(style == 0 ? 0xFF9B9B9B : Color.WHITE);
        String[] names = withOperator ? new String[] {"《用户服务协议》", "《登录政策》", "《运营商服务条款》"}
            : new String[] {"《用户服务协议》", "《登录政策》"};
        String text = "我已阅读并同意" + names[0] + (withOperator ? "、" + names[1] + "和" + names[2] : "和" + names[1]);
        textView.setText(linkText(text, names, links, 0xFF025DCF));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The text with each of names made a link in linkColor; a tap on names[i] goes to the listener
     * that targets[i] holds at the time of the tap.
     */
    public static SpannableString linkText(String text, String[] names, final View.OnClickListener[] targets,
                                           final int linkColor) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            int start = text.indexOf(names[i]);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (targets[index] != null) {
                        targets[index].onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(linkColor);
                }
            }, start, start + names[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    /** Listener of the 用户服务协议 link. */
    public void setCodeClickListener(View.OnClickListener listener) {
        links[0] = listener;
    }

    /** Listener of the 登录政策 link. */
    public void setLoginClickListener(View.OnClickListener listener) {
        links[1] = listener;
    }

    /** Listener of the 运营商服务条款 link. */
    public void setRegisterClickListener(View.OnClickListener listener) {
        links[2] = listener;
    }
}
