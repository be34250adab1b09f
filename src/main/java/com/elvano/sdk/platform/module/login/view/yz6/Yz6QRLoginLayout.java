/*
 * Builds a full-screen QR-login overlay on a translucent black background. A back icon sits at the
 * top left, a logo at the top centre with a tip below it, a login button, and a "use another
 * account" text near the bottom. Two view ids act as RelativeLayout anchors: the tip is placed
 * below the logo and the button above the text. Every constructor leads to initViews, so the
 * listener setters work right after construction. The switch-account listener goes on both the
 * back icon and the text, so both trigger the same action.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.util.AppUtils;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;
import com.elvano.sdk.platform.module.login.view.contract.QrLoginView;

public class Yz6QRLoginLayout extends RelativeLayout implements QrLoginView
{

    private static final int IMAGE_ID = 1;

    /**
     * This works out to 3, distinct from IMAGE_ID, so the BELOW and ABOVE rules each resolve to
     * the intended sibling.
     */
    private static final int OTHER_ACCOUNT_ID = IMAGE_ID + 2;

    private TextView otherAccountText;

    private ImageView backIcon;

    private Yz6XButton loginButton;

    private Context context;

    public Yz6QRLoginLayout(Context context)
    {
        this(context, null);
    }

    public Yz6QRLoginLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public Yz6QRLoginLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The context is stored before initViews because initViews passes the field to every
        // builder.
        this.context = context;
        this.initViews();
    }

    private ImageView createBackIcon(Context context)
    {
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 36));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The back icon sits 28dp from the left and top edges, in a 25dp by 36dp box with 4dp
        // padding on each side.
        layoutParams.setMargins(DensityUtil.dpToPx(context, 28), DensityUtil.dpToPx(context, 28), 0, 0);

        ImageView image = new ImageView(context);
        image.setPadding(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4),
            DensityUtil.dpToPx(context, 4));
        image.setScaleType(ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        Drawable selectDrawable =
            DrawableUtils.getDrawable(context, Images.backIconPressed());
        Drawable normalDrawable =
            DrawableUtils.getDrawable(context, Images.backIcon());
        // DrawableUtils.createStateDrawable combines the two images, with the normal image first
        // and the alternate image second.
        image.setImageDrawable(DrawableUtils.createStateDrawable(normalDrawable, selectDrawable));
        image.setLayoutParams(layoutParams);
        return image;
    }

    private void initViews()
    {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The alpha 0xc2 is 194 of 255, which is about 76% opaque black over whatever lies behind.
        this.setBackgroundColor(0xc2000000);

        backIcon = createBackIcon(context);
        this.addView(backIcon);

        // LOGO
        ImageView logoIcon = createLogo(context);
        this.addView(logoIcon);

        TextView textView = createTipText(context);
        this.addView(textView);

        otherAccountText = createOtherAccountText(context);
        this.addView(otherAccountText);

        // 位于"其他账号"文字上方的按钮
        loginButton = new Yz6XButton(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 282),
            DensityUtil.dpToPx(context, 40));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This depends on otherAccountText already carrying OTHER_ACCOUNT_ID, which
        // createOtherAccountText sets. The button sits 10dp above the text.
        layoutParams.addRule(RelativeLayout.ABOVE, OTHER_ACCOUNT_ID);
        layoutParams.bottomMargin = DensityUtil.dpToPx(context, 10);
        loginButton.setText("");
        this.addView(loginButton, layoutParams);
    }

    private ImageView createLogo(Context context)
    {
        // LOGO
        LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 142), DensityUtil.dpToPx(context, 30));
        layoutParams.addRule(CENTER_HORIZONTAL);
        ImageView logoIcon = new ImageView(context);
        // The id lets the tip text be placed below the logo, which is 142dp by 30dp, 77dp from the
        // top.
        logoIcon.setId(IMAGE_ID);
        logoIcon.setScaleType(ScaleType.FIT_CENTER);
        logoIcon.setAdjustViewBounds(true);
        logoIcon.setImageDrawable(DrawableUtils.getDrawable(context,
            Images.qrLoginLogo()));
        layoutParams.topMargin = DensityUtil.dpToPx(context, 77);
        logoIcon.setLayoutParams(layoutParams);
        return logoIcon;
    }

    private TextView createTipText(Context context)
    {
        TextView textView = new TextView(context);
        LayoutParams tipParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = DensityUtil.dpToPx(context, 60);
        // The tip is placed 60dp below the logo.
        tipParams.addRule(RelativeLayout.BELOW, IMAGE_ID);
        tipParams.addRule(CENTER_HORIZONTAL);
        textView.setLayoutParams(tipParams);
        textView.setTextColor(Color.WHITE);
        String tip = "";
        // String.format puts the app name into the tip pattern. If the pattern has no placeholder,
        // the extra argument is ignored and the pattern is returned unchanged.
        textView.setText(String.format(tip,
            AppUtils.getAppName(context)));
        return textView;
    }

    private TextView createOtherAccountText(Context context)
    {
        TextView otherAccountText = new TextView(context);
        otherAccountText.setId(OTHER_ACCOUNT_ID);
        otherAccountText.setText("\u4f7f\u7528\u5176\u4ed6\u8d26\u53f7\u767b\u5f55");
        otherAccountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The text colour comes from a two-colour state list built by DrawableUtils.
        otherAccountText.setTextColor(DrawableUtils.createColorStateList(0xffff7900, 0xfffea50d));
        otherAccountText.setBackgroundColor(Color.TRANSPARENT);
        // Full width plus centred gravity keeps the text centred while making the whole row, 74dp
        // above the bottom, respond to clicks.
        LayoutParams otherParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        otherParams.addRule(CENTER_HORIZONTAL);
        otherParams.addRule(ALIGN_PARENT_BOTTOM);
        otherParams.bottomMargin = DensityUtil.dpToPx(context, 74);
        otherAccountText.setLayoutParams(otherParams);
        otherAccountText.setGravity(Gravity.CENTER_HORIZONTAL);
        return otherAccountText;
    }

    @Override
    public void setLoginClickListener(OnClickListener listener)
    {
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void setSwitchAccountClickListener(OnClickListener listener)
    {
        otherAccountText.setOnClickListener(listener);
        // The back icon shares this listener, so going back and choosing another account do the
        // same thing.
        backIcon.setOnClickListener(listener);
    }
}
