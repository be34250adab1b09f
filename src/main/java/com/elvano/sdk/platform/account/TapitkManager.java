/*
 * Holds the app id read through SdkUtils.getTapitkAppId. The value "0" means it is not configured:
 * isEnabled checks for it, and initialize logs an error. The Activity overload delegates to the
 * Context overload.
 */
package com.elvano.sdk.platform.account;

import android.app.Activity;
import android.content.Context;

import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.SdkUtils;

public class TapitkManager {
    private static final String TAG = "TapitkManager";
    private static TapitkManager instance;
    /**
     * Until the first initialize call the id is empty, and isEnabled returns true, because "" is
     * not "0".
     */
    private String appId = "";

    private TapitkManager() {
    }

    public static synchronized TapitkManager getInstance() {
        if (instance == null) {
            instance = new TapitkManager();
        }
        return instance;
    }

    public void initialize(Activity activity) {
        initialize((Context) activity);
        if ("0".equals(this.appId)) {
            SdkLog.error("TapitkManager获取appId为空，请检查是否配置tapitk_appid");
        }
    }

    public void initialize(Context context) {
        SdkLog.debug("TapitkManager start init");
        // The id is looked up only while it is empty. Once any value is stored, including "0",
        // later calls keep it.
        if (this.appId.isEmpty()) {
            this.appId = SdkUtils.getTapitkAppId(context);
        }
        if ("0".equals(this.appId)) {
            SdkLog.error("TapitkManager获取appId为空，请检查是否配置tapitk_appid");
        }
    }

    public boolean isEnabled() {
        return !this.appId.equals("0");
    }
}
