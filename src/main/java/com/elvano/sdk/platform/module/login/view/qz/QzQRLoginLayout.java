/*
 * Builds a full-screen desktop login confirmation overlay entirely in code. Each constructor leads
 * to the three-argument one, which stores the context and calls initViews, so every child view
 * exists once the object is constructed. initViews stacks a back icon, a logo banner, a title
 * naming the app, a login button and a link for logging in with another account. RelativeLayout
 * rules keyed to two fixed ids position them. The two listener setters wire these children, and
 * the back icon and the link share one listener.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.util.AppUtils;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.view.qz.QzXButton;
import com.elvano.sdk.platform.module.login.view.contract.QrLoginView;

public class QzQRLoginLayout extends RelativeLayout implements QrLoginView {

    /**
     * Fixed ids let sibling rules refer to views: the title sits BELOW id 1, and the login button
     * sits ABOVE id 3. The ids only need to be unique among this layout's children.
     */
    private static final int BANNER_ID = 1;
    private static final int SWITCH_ID = 3;
    private TextView switchAccountText;
    /**
     * Kept from the constructor so that initViews, which takes no arguments, can build the views.
     */
    private Context context;
    private ImageView backIcon;
    private QzXButton loginButton;

    public QzQRLoginLayout(Context context) {
        this(context, null);
    }

    public QzQRLoginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QzQRLoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs inside the constructor, so loginButton, backIcon and switchAccountText are non-null
        // before either setter can be called.
        initViews();
    }

    /**
     * Makes a 25x36dp icon, 28dp from the top-left corner, with 4dp padding on every side. The
     * state drawable switches to the pressed image while the icon is touched.
     */
    private ImageView createBackIcon(Context context) {
        ImageView view = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 25.0F),
                DensityUtil.dpToPx(context, 36.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(DensityUtil.dpToPx(context, 28.0F), DensityUtil.dpToPx(context, 28.0F), 0, 0);
        view.setPadding(DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4), DensityUtil.dpToPx(context, 4));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setImageDrawable(DrawableUtils.createStateDrawable(DrawableUtils.getDrawable(context, Images.backIcon()),
                DrawableUtils.getDrawable(context, Images.backIconPressed())));
        view.setLayoutParams(params);
        return view;
    }

    private void initViews() {
        // The overlay fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(-1040187392);
        backIcon = createBackIcon(context);
        addView(backIcon);
        addView(createBannerView(context));
        addView(createTitleText(context));
        switchAccountText = createSwitchAccountText(context);
        addView(switchAccountText);

        // Created after the link text but still placed above it, because RelativeLayout resolves
        // the ABOVE rule by id at layout time, not by the order views are added.
        loginButton = new QzXButton(context);

        // The button is 282x40dp, centered horizontally, with its bottom edge 10dp above the link
        // text.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 282.0F), DensityUtil.dpToPx(context, 40.0F));
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonParams.addRule(RelativeLayout.ABOVE, SWITCH_ID);
        buttonParams.bottomMargin = DensityUtil.dpToPx(context, 10.0F);
        loginButton.setText("登录");
        addView(loginButton, buttonParams);
    }

    /**
     * Makes a 142x30dp banner, centered horizontally and 77dp from the top. Its id anchors the
     * title below it.
     */
    private ImageView createBannerView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 142.0F),
                DensityUtil.dpToPx(context, 30.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ImageView view = new ImageView(context);
        view.setId(BANNER_ID);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setImageDrawable(DrawableUtils.getDrawable(context, Images.qrLoginLogo()));
        params.topMargin = DensityUtil.dpToPx(context, 77.0F);
        view.setLayoutParams(params);

        return view;
    }

    private TextView createTitleText(Context context) {
        TextView textView = new TextView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the title 60dp below the banner, centered horizontally.
        params.topMargin = DensityUtil.dpToPx(context, 60.0F);
        params.addRule(RelativeLayout.BELOW, BANNER_ID);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(params);
        textView.setTextColor(Color.WHITE);
        // Fills the placeholder with the app name from AppUtils; for example, an app named Demo
        // gives 《Demo》桌面版登录确认.
        String text = String.format("《%s》桌面版登录确认", AppUtils.getAppName(context));
        textView.setText(text);
        return textView;
    }


    /**
     * Makes a full-width link 74dp above the bottom edge. Because its width is MATCH_PARENT,
     * Gravity.CENTER_HORIZONTAL is what centers the text itself.
     */
    private TextView createSwitchAccountText(Context context) {

        TextView textView = new TextView(context);
        textView.setId(SWITCH_ID);
        textView.setText("使用其他账号登录");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The color state list switches between two colors by view state, which gives press
        // feedback without a background drawable.
        textView.setTextColor(DrawableUtils.createColorStateList(0xFF025DCF, 0xFF1F87FC));
        textView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtil.dpToPx(context, 74.0F);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }


    @Override
    public void setLoginClickListener(OnClickListener listener) {
        // Works right after construction, because initViews has already created the button.
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void setSwitchAccountClickListener(OnClickListener listener) {
        switchAccountText.setOnClickListener(listener);
        backIcon.setOnClickListener(listener);
    }
}
