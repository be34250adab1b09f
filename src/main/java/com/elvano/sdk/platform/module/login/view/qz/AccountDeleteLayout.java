/*
 * Shows account deletion details inside a rounded card. createView builds a WebView and a loading
 * image and stacks them in a RelativeLayout, with the image added second so it draws centered over
 * the page. Callers then load content through getWebView, toggle the image with setLoadingVisible,
 * and may call loadStyleScript once a page is shown to restyle it. Both views stay null until
 * createView runs, so every accessor depends on that call order.
 */
package com.elvano.sdk.platform.module.login.view.qz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.module.common.loading.LoadingImageHelper;
import com.elvano.sdk.platform.module.login.view.contract.AccountDeleteView;

public class AccountDeleteLayout extends QzBaseView implements AccountDeleteView {
    /**
     * Created in createView; getWebView returns null before then.
     */
    private WebView webView;

    private ImageView loadingView;

    public AccountDeleteLayout(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context, String... params) {
        setTitle("账号删除详情");
        setBackVisible(true);
        webView = createWebView(context);
        loadingView = createLoadingView(context);

        // The card's margins (20dp left and right, 12dp top and bottom) plus the WebView's own
        // margins (18dp and 10dp) inset the page twice from the screen edge.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 20.0F);
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 20.0F);
        layoutParams.bottomMargin = DensityUtil.dpToPx(context, 12.0F);
        layoutParams.topMargin = DensityUtil.dpToPx(context, 12.0F);
        relativeLayout.setLayoutParams(layoutParams);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(0xFFF3F4F6);
        // The radius is converted to pixels so the rounding keeps its dp size across screen
        // densities.
        drawable.setCornerRadius(DensityUtil.dpToPx(context, 8.0F));
        relativeLayout.setBackground(drawable);

        // RelativeLayout draws later children on top, so adding the loading image second makes it
        // overlay the WebView.
        relativeLayout.addView(webView);
        relativeLayout.addView(loadingView);
        return relativeLayout;
    }

    /**
     * Builds a wrap-content ImageView centered in the card. LoadingImageHelper supplies its image,
     * and setLoadingVisible later shows or hides it.
     */
    public ImageView createLoadingView(Context context) {
        ImageView imageView = new ImageView(context);
        LoadingImageHelper.bindLoadingImage(context, imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Builds a transparent WebView with no scrollbars that fills the card minus its margins.
     */
    public WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParams.leftMargin = DensityUtil.dpToPx(context, 18.0F);
        webParams.rightMargin = DensityUtil.dpToPx(context, 18.0F);
        webParams.bottomMargin = DensityUtil.dpToPx(context, 10.0F);
        webParams.topMargin = DensityUtil.dpToPx(context, 10.0F);

        webView.setLayoutParams(webParams);

        WebSettings webSettings = webView.getSettings();
        // A transparent background lets the card's rounded fill show through; loadStyleScript
        // clears the page body background for the same reason.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // replaceAll takes a regex, but "Linux" has no special characters, so every occurrence
        // becomes "Android"; for example, "(Linux; U; ...)" turns into "(Android; U; ...)".
        webSettings.setUserAgentString(OtherUtils.getUserAgent(context)
            .replaceAll("Linux", "Android"));
        // Needed for loadStyleScript, whose javascript: URL only runs with JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        return webView;
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        setCloseClickListener(listener);
    }

    @Override
    public boolean loadStyleScript() {
        if (webView == null) {
            return false;
        }
        // Makes the page background transparent and unifies text color and size
        webView.loadUrl("javascript:(function() {" +
            "document.body.style.backgroundColor = 'transparent';" +
            "document.body.style.color = '#313131';" +
            "var elements = document.getElementsByTagName('*');" +
            "for (var i = 0; i < elements.length; i++) {" +
            "elements[i].style.fontSize = '14px';" +
            "}" +
            "})()");
        return true;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Precondition: createView has run. Before that, loadingView is null.
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
