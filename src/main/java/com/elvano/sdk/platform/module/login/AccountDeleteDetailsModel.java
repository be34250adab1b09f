package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.module.base.SdkModule;
import com.elvano.sdk.platform.module.login.view.contract.AccountDeleteView;
import com.elvano.sdk.platform.module.login.view.qz.AccountDeleteLayout;

import org.json.JSONObject;

/**
 * The account-deletion details: the page the cooling-off info names (detail_url), else the bundled
 * one, in the theme's web view; AccountDeleteWebViewClient falls back to the bundled page on errors.
 */
public class AccountDeleteDetailsModel extends SdkModule {
    final AccountDeleteView contentView;
    final WebView webView;
    private final String coolingOffInfo;

    public AccountDeleteDetailsModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        coolingOffInfo = intent.getStringExtra(PageNavigator.DATA_KEY);
        if (LoginTheme.isYz6()) {
            contentView = new com.elvano.sdk.platform.module.login.view.yz6.AccountDeleteLayout(activity);
        } else {
            AccountDeleteLayout layout = new AccountDeleteLayout(activity);
            layout.build();
            layout.setNavigationClickListener(v -> onBackPressed());
            contentView = layout;
        }
        contentView.setCloseClickListener(v -> onBackPressed());
        webView = contentView.getWebView();
        webView.setWebViewClient(new AccountDeleteWebViewClient(this));
        String url = null;
        try {
            url = new JSONObject(coolingOffInfo).optString("detail_url");
        } catch (Exception e) {
            // no page named: the bundled one
        }
        webView.loadUrl(TextUtils.isEmpty(url) ? "file:///android_asset/account_delete_detail.html" : url);
        activity.setFinishOnTouchOutside(false);
        setContentView((View) contentView);
    }

    /** Back to the cooling-off page: the login still waits for the user's choice. */
    @Override
    public boolean onBackPressed() {
        SdkPlatform.getInstance().showCoolingOff(activity, coolingOffInfo);
        activity.finish();
        return true;
    }
}
