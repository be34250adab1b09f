/*
 * Ties the account deletion detail web view to its content view. It shows a loading state while a
 * page loads and clears it when the page finishes.
 */
package com.elvano.sdk.platform.module.login;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AccountDeleteWebViewClient extends WebViewClient {
    final AccountDeleteDetailsModel model;

    AccountDeleteWebViewClient(AccountDeleteDetailsModel model) {
        this.model = model;
    }

    /**
     * 加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Loading is cleared before loadStyleScript, so the content view sees a settled state.
        model.contentView.setLoadingVisible(false);
        model.contentView.loadStyleScript();
    }

    /**
     * 开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        model.contentView.setLoadingVisible(true);
    }

    /**
     * 请求错误时加载本地页面
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // On API 23 and later this overload also fires for failed subresources, so any such error
        // replaces the page with the bundled asset. Loading that asset runs onPageStarted and
        // onPageFinished again.
        model.webView.loadUrl("file:///android_asset/account_delete_detail.html");
        super.onReceivedError(view, request, error);
    }
}
