/*
 * Builds the account-deletion notice panel: a header with a title and a close icon on top of an
 * area where a loading image sits over a transparent WebView. Everything is built in the
 * constructor, so all of the AccountDeleteView methods work right after construction. The caller
 * loads the page into the WebView returned by getWebView. It calls loadStyleScript once the page
 * is showing to restyle it, uses setLoadingVisible to show or hide the loading image, and attaches
 * a close handler with setCloseClickListener. The panel background depends on the orientation
 * value in the game config.
 */
package com.elvano.sdk.platform.module.login.view.yz6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.res.ResNames;
import com.elvano.sdk.platform.common.util.DrawableUtils;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.WindowUtils;
import com.elvano.sdk.platform.module.login.view.contract.AccountDeleteView;
import com.elvano.sdk.platform.module.common.loading.LoadingImageHelper;

public class AccountDeleteLayout extends LinearLayout implements AccountDeleteView
{
    private int screenWidth;

    private ImageView closeIcon;

    private Button actionButton;

    private TextView noticeText;

    private WebView webView;

    private ImageView centerImage;

    public AccountDeleteLayout(Context context)
    {
        super(context);
        screenWidth = WindowUtils.getScreenWidth(context);
        // initLayout runs from the constructor and assigns webView, centerImage and closeIcon,
        // which the interface methods below use without further checks.
        initLayout(context);
    }

    private void initLayout(Context context)
    {
        // 主体容器
        LinearLayout mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(VERTICAL);

        // 标题与关闭图标
        RelativeLayout closeContainer = createNoticeLayout(context);
        // The header row fills the width at a fixed 65dp height; the content area below it takes
        // the rest.
        LinearLayout.LayoutParams noticeTextLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 65));

        webView = createWebView(context);
        centerImage = createCenterImage(context);

        RelativeLayout layout = new RelativeLayout(context);
        LinearLayout.LayoutParams webContainerLayoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This margin uses scaledDpToPx, while every other size in this class uses dpToPx.
        webContainerLayoutParams.topMargin = DensityUtil.scaledDpToPx(context, 45);
        // Both children fill or centre in the same RelativeLayout, and centerImage is added
        // second, so the loading image draws on top of the web content.
        layout.addView(webView);
        layout.addView(centerImage);

        mainContainer.addView(closeContainer, noticeTextLayoutParams);
        mainContainer.addView(layout, webContainerLayoutParams);
        mainContainer.setGravity(Gravity.CENTER);

        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
        // The standard background is used when there is no game config or its orientation is 0.
        // Any other orientation value selects the alternate background.
        Drawable drawable = (null == gameConfig || gameConfig.getOrientation() == 0)
            ? DrawableUtils.getDrawable(context, ResNames.getDialogBackground())
            : DrawableUtils.getDrawable(context,
                ResNames.getDialogBackgroundAlt());

        mainContainer.setBackground(drawable);

        // The panel is fixed at 265dp high and spans the width less 10dp on each side.
        RelativeLayout.LayoutParams rootViewLayoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 265));
        rootViewLayoutParams.leftMargin = DensityUtil.dpToPx(context, 10);
        rootViewLayoutParams.rightMargin = DensityUtil.dpToPx(context, 10);

        this.addView(mainContainer, rootViewLayoutParams);
    }

    private ImageView createCloseIcon(Context context)
    {
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 25));
        // The 25dp close icon is pinned to the right edge of the header, 3dp in. It is added after
        // the title, so it draws above the title if they overlap.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 3);

        ImageView image = new ImageView(context);
        image.setScaleType(ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(DrawableUtils.getDrawable(context,
            ResNames.getCloseIcon()));
        image.setLayoutParams(layoutParams);
        return image;
    }

    /**
     * 创建居中显示的图片
     */
    public ImageView createCenterImage(Context context)
    {
        ImageView imageView = new ImageView(context);
        // LoadingImageHelper supplies the image content. This method only positions the view at
        // the centre of its parent.
        LoadingImageHelper.bindLoadingImage(context, imageView);
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public WebView getWebView()
    {
        return webView;
    }

    public RelativeLayout createNoticeLayout(Context context)
    {
        // 标题与关闭图标
        RelativeLayout closeContainer = new RelativeLayout(context);
        TextView noticeText = new TextView(context);
        // The title is 15sp, in an opaque ARGB colour, centred horizontally 20dp below the header
        // top.
        noticeText.setText("\u8d26\u53f7\u5220\u9664\u8bf4\u660e");
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        noticeText.setTextColor(0xffffb800);
        RelativeLayout.LayoutParams textParams =
            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textParams.topMargin = DensityUtil.dpToPx(context, 20);
        // The close icon is stored in the field here rather than in initLayout.
        // setCloseClickListener depends on this call having run, which the constructor ensures.
        closeIcon = createCloseIcon(context);

        closeContainer.addView(noticeText, textParams);
        closeContainer.addView(closeIcon);
        return closeContainer;
    }

    public WebView createWebView(Context context)
    {
        WebView webView = new WebView(context);

        RelativeLayout.LayoutParams webViewLayoutParams =
            new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The web view is inset 33dp on each side and 10dp from the bottom, inside the area below
        // the header.
        webViewLayoutParams.leftMargin = DensityUtil.dpToPx(context, 33);
        webViewLayoutParams.rightMargin = DensityUtil.dpToPx(context, 33);
        webViewLayoutParams.bottomMargin = DensityUtil.dpToPx(context, 10);
        webView.setLayoutParams(webViewLayoutParams);

        WebSettings webSettings = webView.getSettings();
        // A colour of 0 is fully transparent, so the panel background shows through the page.
        // loadStyleScript also makes the page body transparent.
        webView.setBackgroundColor(0);
        // User-Agent
        webSettings.setUserAgentString(
            OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 隐藏横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 隐藏竖向滚动条
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    @Override
    public void setCloseClickListener(OnClickListener listener)
    {
        closeIcon.setOnClickListener(listener);
    }

    @Override
    public boolean loadStyleScript()
    {
        // A false result means nothing was injected.
        if (null == webView)
            return false;
        // The script acts only on the document loaded when it runs. It clears the body background,
        // sets the text to white, and forces 14px on every element matched by
        // getElementsByTagName('*'). A page loaded later comes up unstyled until this is called
        // again.
        String script = "javascript:(function() {"
            + "document.body.style.backgroundColor = 'transparent';"
            + "document.body.style.color = '#FFFFFF';"

            // 遍历所有DOM元素
            + "var elements = document.getElementsByTagName('*');"

            + "for (var i = 0; i < elements.length; i++) {"

            // 统一设置所有文字元素的字号
            + "elements[i].style.fontSize = '14px';"
            + "}"

            + "})()";
        // loadUrl with a javascript: URL runs the script in the current page instead of navigating
        // away.
        webView.loadUrl(script);
        return true;
    }

    @Override
    public void setLoadingVisible(boolean visible)
    {
        // GONE takes the image out of layout entirely, rather than just hiding it as INVISIBLE
        // would.
        centerImage.setVisibility(visible
            ? VISIBLE
            : GONE);
    }

}
