package com.elvano.sdk.platform.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.h5sdklib.WebActivity.WebViewActivity;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.Accounts;

import java.util.HashMap;

/**
 * Opens a URL in the SDK's web page (h5sdklib WebViewActivity: extras "url" and "userInfo", the
 * map the page's getUserInfo answers with: the account and these page settings).
 */
public final class WebViewLauncher {
    private static WebViewLauncher instance;

    private WebViewLauncher() {
    }

    public static synchronized WebViewLauncher getInstance() {
        if (instance == null) {
            instance = new WebViewLauncher();
        }
        return instance;
    }

    public void open(Context context, String url, boolean fullScreen, int orientation, String navigationMenu, boolean isBindPhone) {
        open(context, url, fullScreen, orientation, navigationMenu, isBindPhone, null);
    }

    /**
     * @param navigationMenu "show" or "hide"
     * @param isBindPhone    whether the page needs an account with a bound phone
     * @param tag            names the page (e.g. "customService"), may be null
     */
    public void open(Context context, String url, boolean fullScreen, int orientation, String navigationMenu, boolean isBindPhone, String tag) {
        if (TextUtils.isEmpty(url)) {
            SdkLog.error("WebViewLauncher: no url" + (tag == null ? "" : " for " + tag));
            ToastUtils.show(context, "页面地址为空");
            return;
        }
        HashMap<String, String> userInfo = new HashMap<>();
        Accounts account = ConfigManager.getInstance().getAccounts();
        if (account != null) {
            userInfo.put("uuid", account.getUuid());
            userInfo.put("username", account.getUsername());
        }
        userInfo.put("full_screen", String.valueOf(fullScreen));
        userInfo.put("orientation", String.valueOf(orientation));
        userInfo.put("navigation_menu", navigationMenu);
        userInfo.put("bind_phone", String.valueOf(isBindPhone));
        userInfo.put("tag", tag);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("userInfo", userInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
