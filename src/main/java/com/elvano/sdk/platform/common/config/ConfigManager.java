package com.elvano.sdk.platform.common.config;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.entity.PreVerifyInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the SDK's configuration: the game's {@link GameConfig}, the start-up config switches the
 * server answers ({@link InitConfig} by key), the SDK config, the one-key pre-verification result
 * and the logged-in account.
 */
public final class ConfigManager {
    /** Keys of the "init_config" object of the config answer. */
    public static final String KEY_AD = "ad_pay";
    public static final String KEY_NORMAL = "normal_pay";
    public static final String KEY_GIFT_PACK = "gift_pack_url";
    public static final String KEY_SERVICES = "services_url";
    public static final String KEY_PRIVACY = "privacy_url";
    public static final String KEY_USER_AGREEMENT = "user_agreement_url";
    public static final String KEY_LOCAL_NUMBER = "local_number";
    public static final String KEY_WECHAT = "wechat";
    public static final String KEY_QQ = "qq";
    public static final String KEY_TAPTAP = "taptap";
    public static final String KEY_SEC_VERIFY = "sec_verify";
    public static final String KEY_LOGIN_METHODS = "login_methods";

    private static ConfigManager instance;

    private final Map<String, InitConfig> initConfigs = new HashMap<>();
    private final SdkConfig sdkConfig = new SdkConfig();
    private GameConfig gameConfig;
    private Context appContext;
    private Accounts accounts;
    private PreVerifyInfo preVerifyInfo;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** Keeps the game's config and the application context (SdkManager.init). */
    public void load(GameConfig gameConfig, Context context) {
        this.gameConfig = gameConfig;
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Fills the switches and the SDK config from the "data" object of the config answer:
     * {@code {"init_config":{key:value,...},"sdk_config":{"gt_captcha_app_id":".."}}}. Switches
     * the answer does not name are dropped.
     */
    public synchronized void loadServerConfig(JSONObject data) {
        initConfigs.clear();
        JSONObject switches = data == null ? null : data.optJSONObject("init_config");
        if (switches != null) {
            for (Iterator<String> it = switches.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!switches.isNull(key)) {
                    initConfigs.put(key, new InitConfig(switches.optString(key)));
                }
            }
        }
        JSONObject sdk = data == null ? null : data.optJSONObject("sdk_config");
        sdkConfig.gtCaptchaAppId = sdk == null ? null : sdk.optString("gt_captcha_app_id", null);
    }

    /** Asks the server for the start-up config again and keeps the new switches when it answers. */
    public void refresh() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", "v4");
        params.addBodyParameter("os_type", "Android");
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, ApiUrls.getConfigUrl(), params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(Object entity) {
                JSONObject body = (JSONObject) entity;
                if (body.optInt("status", -1) == 0) {
                    loadServerConfig(body.optJSONObject("data"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SdkLog.error("config refresh failed: " + msg);
            }
        });
    }

    /** The switch stored under key, or null when the server sent none. */
    public synchronized InitConfig getInitConfig(String key) {
        return initConfigs.get(key);
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public Accounts getAccounts() {
        return accounts;
    }

    public void setAccounts(Accounts accounts) {
        this.accounts = accounts;
    }

    /** One-key login pre-verification result; null until FlyVerify.preVerify has answered. */
    public PreVerifyInfo getPreVerifyInfo() {
        return preVerifyInfo;
    }

    public void setPreVerifyInfo(PreVerifyInfo preVerifyInfo) {
        this.preVerifyInfo = preVerifyInfo;
    }

    /** Ad payment switch ("1": payable without real-name authentication). */
    public InitConfig getAdConfig() {
        return getInitConfig(KEY_AD);
    }

    /** Normal payment switch ("1": payable without real-name authentication). */
    public InitConfig getNormalConfig() {
        return getInitConfig(KEY_NORMAL);
    }

    /** Gift-pack center URL. */
    public InitConfig getGiftPackConfig() {
        return getInitConfig(KEY_GIFT_PACK);
    }

    /** Customer-service URL. */
    public InitConfig getServicesConfig() {
        return getInitConfig(KEY_SERVICES);
    }

    /** Privacy policy URL. */
    public InitConfig getPrivacyConfig() {
        return getInitConfig(KEY_PRIVACY);
    }

    /** User agreement URL. */
    public InitConfig getUserAgreementConfig() {
        return getInitConfig(KEY_USER_AGREEMENT);
    }

    /** Local-number (one-key) login, method code 2; "0" turns it off. */
    public InitConfig getLocalNumberConfig() {
        return getInitConfig(KEY_LOCAL_NUMBER);
    }

    /** WeChat app id, method code 6. */
    public InitConfig getWechatConfig() {
        return getInitConfig(KEY_WECHAT);
    }

    /** QQ login, method code 7: a JSON value with "app_id". */
    public InitConfig getQqConfig() {
        return getInitConfig(KEY_QQ);
    }

    /** TapTap login, method code 8. */
    public InitConfig getTapTapConfig() {
        return getInitConfig(KEY_TAPTAP);
    }

    /** One-key login provider ("mobSecVerify"). */
    public InitConfig getSecVerifyConfig() {
        return getInitConfig(KEY_SEC_VERIFY);
    }

    /** Login methods in display order, "_"-separated codes (e.g. "4_1_5_6"). */
    public InitConfig getLoginMethodsConfig() {
        return getInitConfig(KEY_LOGIN_METHODS);
    }

    /** SDK-side settings of the config answer. */
    public static final class SdkConfig {
        String gtCaptchaAppId;

        /** App id of the slider captcha shown before an SMS code is sent. */
        public String getGtCaptchaAppId() {
            return gtCaptchaAppId;
        }
    }
}
