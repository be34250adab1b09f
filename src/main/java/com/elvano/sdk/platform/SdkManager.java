/*
 * Acts as the single entry point a game calls for login, account binding, real-name checks,
 * payment, web pages, QR scanning and logout dialogs, and passes each request on to SdkPlatform,
 * BindManager, PayHelper, WebViewLauncher and the third-party SDKs. init must run first. It
 * resolves the channel id, starts TapTap, FlySDK and DouYin, loads GameConfig into ConfigManager
 * and initializes AccountDbManager. Most later calls check that state through isInited, and many
 * also need a logged-in account from ConfigManager. Payment and authentication share the
 * payableWithAd and payableWithNormal gates. onActivityResult and onNewIntent send scan results
 * and pending actions back into SdkPlatform.
 */
package com.elvano.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.fly.FlySDK;
import cn.fly.verify.FlyVerify;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;
import com.tencent.tauth.Tencent;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.account.PayHelper;
import com.elvano.sdk.platform.account.TapitkManager;
import com.elvano.sdk.platform.account.BindManager;
import com.elvano.sdk.platform.account.WebViewLauncher;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.account.AccountDbManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.BindCallback;
import com.elvano.sdk.platform.callback.DataReportListener;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.FaceVerifyCallback;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.callback.OnAuthenticationCallback;
import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.callback.SingleClickListener;
import com.elvano.sdk.platform.callback.SuperPayListener;
import com.elvano.sdk.platform.callback.TapTapOpenReviewCallback;
import com.elvano.sdk.platform.callback.TapTapUpdateGameCallback;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.YZLogType;
import com.elvano.sdk.platform.common.util.SdkInitializer;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.util.WindowUtils;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.util.EventReporter;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventLogger;
import com.elvano.sdk.platform.common.util.EventTracker;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.CurrencyStore;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.common.util.ByteUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.InitConfig;
import com.elvano.sdk.platform.module.DialogManager;
import com.elvano.sdk.platform.module.base.SdkBaseInterface;
import com.elvano.sdk.platform.module.base.SdkBaseImpl;
import com.elvano.sdk.platform.module.login.view.contract.LogoutDialog;
import com.elvano.sdk.platform.third.ThirdPartyLauncher;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public final class SdkManager {

    /**
     * Created lazily by getInstance. It is never reset, so the listeners and mSdkBaseInterface
     * below live for the whole process.
     */
    private static SdkManager sSdkManager = null;
    /**
     * Set by setSuperSDKReport. superSDKReport drops reports silently while this is null.
     */
    private DataReportListener dataReportListener;
    /**
     * Set by setSuperSDKPay. superSDKPay does nothing while this is null.
     */
    private SuperPayListener superPayListener;

    /**
     * Replaced with a fresh SdkBaseImpl on every init call, and created lazily by
     * getSdkBaseInterface if init has not run yet.
     */
    private SdkBaseInterface mSdkBaseInterface;

    /**
     * Indexed by the limitType that payTestFactory receives. Index 0 is empty because type 0 means
     * no restriction. Single-payment tips sit at 2 and 4, and the monthly-total tip for each sits
     * one index higher, at 3 and 5.
     */
    String[] payTips = {"", "由于您未满8周岁，已被纳入防沉迷系统，限制充值。"
            , "由于您未满16周岁，已被纳入防沉迷系统，单笔充值金额不可高于50元。"
            , "由于您未满16周岁，已被纳入防沉迷系统，月累充最多200元。"
            , "由于您未满18周岁，已被纳入防沉迷系统，单笔充值金额不可高于100元。"
            , "由于您未满18周岁，已被纳入防沉迷系统，月累充最多400元。"
    };

    /**
     * synchronized makes the null check and the construction atomic, so concurrent first calls
     * still share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
        }

        return sSdkManager;
    }

    /**
     * Does nothing without init or a logged-in account. The callback is stored on SdkPlatform
     * before the page is shown, so the result can be delivered later rather than returned here.
     */
    public void showAuthenticationFore(Context context, String trueName, RealNameCallback realNameAuthenticationCallback) {
        if (!isInited(context)) {
            return;
        }
        // Treats no account in ConfigManager as not logged in. The return is silent, so the
        // caller's callback is never invoked.
        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }
        SdkPlatform.getInstance().setRealNameCallback(realNameAuthenticationCallback);
        SdkPlatform.getInstance().showAuthentication(context, trueName);

    }

    /**
     * Uses the same init and account gate as the other real-name entry points. The check and its
     * callback are handled entirely by SdkPlatform.checkRealName.
     */
    public void hasRealNameAccount(final Context context, final RealNameCallback realNameAuthenticationCallback) {
        if (!isInited(context)) {
            return;
        }
        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }
        SdkPlatform.getInstance().checkRealName(context, realNameAuthenticationCallback);
    }


    /**
     * Reports success (0, "") right away when either payability gate passes. Otherwise it runs
     * SdkPlatform's authentication flow, or shows the real-name-required prompt when real-name is
     * disabled. typeName is passed through to authenticate unchanged.
     */
    public void authentication(final Context context, String typeName, OnAuthenticationCallback onAuthenticationCallback) {
        if (!isInited(context)) {
            return;
        }
        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }

        // The ad gate is checked before the normal gate. Either one passing skips authentication
        // entirely, and a null callback makes these branches a silent no-op.
        if (payableWithAd()) {
            if (onAuthenticationCallback == null) {
                return;
            }
            onAuthenticationCallback.onResult(0, "");
            return;
        }

        if (payableWithNormal()) {
            if (onAuthenticationCallback == null) {
                return;
            }
            onAuthenticationCallback.onResult(0, "");
            return;
        }

        // With real-name enabled, the result is wrapped in AuthenticationStatusCallback so this
        // manager can handle it before the game's callback. With it disabled, the game's callback
        // never fires.
        if (SdkPlatform.getInstance().isRealNameEnabled()) {
            SdkPlatform.getInstance().
                    authenticate(context, typeName, new AuthenticationStatusCallback(this, onAuthenticationCallback));
        } else {
            SdkPlatform.getInstance().showRealNameRequired(context);
        }
    }

    /**
     * Returns true only when ad payment is enabled and either there is no ad InitConfig or its
     * adAuthenticate() passes. When ad payment is disabled the ad config is never read.
     */
    private boolean payableWithAd() {
        boolean adAuth = false;
        if (SdkPlatform.getInstance().isAdPayEnabled()) {
            InitConfig oAdConfig = ConfigManager.getInstance().getAdConfig();
            // A missing ad config counts as permission to pay, not as a refusal.
            if (oAdConfig == null) {
                adAuth = true;
                return adAuth;
            }
            boolean result = oAdConfig.adAuthenticate();
            if (result) {
                adAuth = true;
            } else {
                adAuth = false;
            }
            return adAuth;
        } else {
            return false;
        }

    }

    /**
     * A missing normal InitConfig also counts as payable. Otherwise the answer is whatever
     * isReal() reports, so payment is blocked only when a config exists and says false.
     */
    private boolean payableWithNormal() {
        InitConfig oNormalConfig = ConfigManager.getInstance().getNormalConfig();
        if (oNormalConfig == null) {
            return true;
        }
        return oNormalConfig.isReal();
    }

    public void changeAccount(final Context context) {
        if (!isInited(context)) {
            return;
        }
        // The 0 is passed to SdkPlatform.switchAccount as-is.
        SdkPlatform.getInstance().switchAccount(context, 0);
    }

    public void login(final Context context, final AccountCallback accountCallback) {
        if (!isInited(context)) {
            return;
        }
        // The begin-login and login statistics are recorded before the platform login starts. If
        // the platform call fails, both records still remain.
        StatisticsManager.getInstance().record("BeginLogin", "开始登录", "1");
        StatisticsManager.getInstance().record("Login", "登录", "2");
        SdkPlatform.getInstance().login(context, accountCallback);

    }

    public void faceVerify(final Context context, final FaceVerifyCallback faceVerifyCallback) {
        if (!isInited(context)) {
            return;
        }

        SdkPlatform.getInstance().faceVerify(context, faceVerifyCallback);
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public void enterGame(final Activity activity) {

    }

    /**
     * Delegates to BindManager after the usual init and login gate. Without them, bindCallback is
     * never invoked.
     */
    public void isBind(Context context, final BindCallback bindCallback) {
        if (!isInited(context)) {
            return;
        }

        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }


        BindManager.getInstance().checkBind(context, bindCallback);
    }

    /**
     * Same as the three-argument form with guide set to false.
     */
    public void bind(Context context, BindCallback bindCallback) {
        bind(context, false, bindCallback);
    }

    public void bind(Context context, boolean guide, BindCallback bindCallback) {
        if (!isInited(context)) {
            return;
        }

        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }

        // Marks the event source as the game before binding starts, so tracking done during the
        // bind flow sees GAME as the origin.
        EventTracker.source = EventTracker.Source.GAME;
        BindManager.getInstance().bind(context, guide, bindCallback);
    }

    /**
     * Records the basic-feature statistics before checking state, so they are logged even when the
     * page is refused. The page-entry detail is recorded only when init and login both pass.
     */
    public void openCdKeyUI(Activity activity) {
        StatisticsManager.getInstance().record("Basic", "基础功能", "11");
        StatisticsManager.getInstance().record("SequenceId", "序列ID", "11.7");
        if (isInited(activity) && ConfigManager.getInstance().getAccounts() != null) {
            StatisticsManager.getInstance().record("OpenSequenceId", "进入序列ID页面", "11.7.1");
            SdkPlatform.getInstance().openPage(activity, "SequenceId");
        } else {
            // When refused, only a debug log and a failed tracking result are produced. No
            // callback reaches the game.
            SdkLog.debug("openCdKeyUI-序列ID，callback error, 当前未登录或未初始化调用该接口");
            LoginTracker.getInstance().trackResult(false, "当前未登录或未初始化调用该接口");
        }
    }


    /**
     * A null context is ignored rather than passed to ToastUtils.
     */
    public void showToast(Context context, String msg) {
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }

    public void checkForceUpdate() {
        SdkLog.debug("SdkManager-checkForceUpdate");
        // Calls the TapTap update check directly, without the init or login checks other entry
        // points use.
        TapTapUpdate.checkForceUpdate();
    }

    /**
     * Needs the Activity that AccountDbManager stored at init. If that context is missing or not
     * an Activity, only an error is logged.
     */
    public void checkTapTapUpdate(String version) {
        SdkLog.debug("SdkManager-checkTapTapUpdate");
        Activity activity = getInitSdkActivity();
        if (activity == null) {
            SdkLog.error("checkTapTapUpdate activity is null");
            return;
        }

        // NoOpUpdateCallback is given this manager. The update flow runs on the init Activity, not
        // on a caller-supplied one.
        NoOpUpdateCallback callback = new NoOpUpdateCallback(this);
        TapTapUpdate.updateGame(activity, callback);
    }

    public void openLoginDeviceMgr(final Context context) {
        // A single combined check replaces the two separate returns used elsewhere. Missing init
        // or a missing account both return silently.
        if (!isInited(context) || ConfigManager.getInstance().getAccounts() == null) {
            return;
        }
        SdkPlatform.getInstance().openDeviceManager(context);
    }

    /**
     * callback must not be null. It is called on both the failure and success paths.
     */
    public void openTapTapCommentArea(String version, TapTapOpenReviewCallback callback) {
        Activity activity = getInitSdkActivity();
        if (activity == null) {
            SdkLog.error("openTapTapCommentArea activity is null");
            callback.onOpenFailed();
            return;
        }
        // Success is reported right after openReview is requested, without waiting for any result
        // from the review page.
        TapTapReview.openReview();
        callback.onOpenSuccess();
        SdkLog.error("openTapTapCommentArea 打开Tap评论区成功");
    }

    /**
     * Unlike checkTapTapUpdate, this uses the Activity the caller passes in. The game's callback
     * is wrapped so this manager sits between TapTap and the game.
     */
    public void tapTapUpdateGame(Activity activity, TapTapUpdateGameCallback tapTapUpdateGameCallback) {
        UpdateGameCancelCallback callback = new UpdateGameCancelCallback(this, tapTapUpdateGameCallback);
        TapTapUpdate.updateGame(activity, callback);
    }

    /**
     * Skips DouYin setup when no client key is configured. dyLogin still calls
     * DouYinOpenApiFactory.create without checking for that.
     */
    private void douYinInit(Context context, GameConfig gameConfig) {
        if (TextUtils.isEmpty(gameConfig.getDouYinClientKey())) {
            SdkLog.debug("DouYinClientKey is null return");
            return;
        }
        // autoStartTracker(true) enables the DouYin SDK's tracker as part of this config.
        DouYinOpenSDKConfig douYinOpenSDKConfig = new DouYinOpenSDKConfig.Builder()
                .context(context)
                .clientKey(gameConfig.getDouYinClientKey())
                .autoStartTracker(true)
                .build();
        DouYinOpenApiFactory.initConfig(douYinOpenSDKConfig);
    }

    /**
     * Tracks the login source as DouYin, then starts DouYin authorization from the given
     * SdkActivity. The result arrives through the DouYin SDK, not through a return value here.
     */
    public void dyLogin(SdkActivity oSdkActivity) {
        GameConfig gameConfig = ConfigManager.getInstance().getGameConfig();
        LoginTracker.getInstance().recordLoginType("DouYin");

        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(oSdkActivity);
        Authorization.Request request = new Authorization.Request();
        // The extra trial.whitelist scope is requested only when GameConfig exists and its DouYin
        // status flag is true. A null GameConfig falls back to user_info alone.
        if (gameConfig != null && gameConfig.getDouYinStatus()) {
            request.scope = "trial.whitelist,user_info"; // 用户授权时必选的权限
        } else {
            request.scope = "user_info";
        }
        douYinOpenApi.authorize(request);
    }

    /**
     * Both the client id and the client token must be non-empty. If either is missing, TapTap is
     * left uninitialized and only a debug line is logged.
     */
    private void tapTapInit(Context context, GameConfig gameConfig) {
        SdkLog.debug("tapTapInit");
        String tapClientId = gameConfig.getTapTapClientId();
        String tapClientToken = gameConfig.getTapTapClientToken();
        if (TextUtils.isEmpty(tapClientId) || TextUtils.isEmpty(tapClientToken)) {
            SdkLog.debug("tapTapInit-error-参数为空");
            return;
        }
        SdkLog.debug("TapTap init：{tapClientId:" + tapClientId + "}");
        // The third constructor argument 0 is passed to TapTapSdkOptions unchanged.
        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(tapClientId, tapClientToken, 0);
        // Turns on TapTap's own logging for every build.
        tapTapSdkOptions.setEnableLog(true);
        //初始化
        TapTapSdk.init(context, tapTapSdkOptions);
    }

    /**
     * 直接登录
     *
     * @param context       上下文
     */
    public void guestLogin(Context context, AccountCallback callback) {
        // The true flag is passed through to SdkPlatform.loginAsGuest unchanged.
        if (!isInited(context)) {
            return;
        }
        SdkPlatform.getInstance().loginAsGuest(context, callback, true);
    }

    /**
     * Unlike login, this skips isInited. It records the same begin-login and login statistics and
     * tracks the source as Guest.
     */
    public void fastLogin(final Context context, final AccountCallback accountCallback) {
        StatisticsManager.getInstance().record("BeginLogin", "开始登录", "1");
        StatisticsManager.getInstance().record("Login", "登录", "2");
        LoginTracker.getInstance().recordLoginType("Guest");
        SdkPlatform.getInstance().fastLogin(context, accountCallback);
    }

    /**
     * Needs GameConfig, since the signed query string reads game, server and role ids from it. The
     * gift-pack InitConfig may be null, in which case the URL is only the query string.
     */
    public void giftPackCenter(final Context context) {
        GameConfig oGameConfig = ConfigManager.getInstance().getGameConfig();
        if (oGameConfig == null) {
            return;
        }

        InitConfig initConfig = ConfigManager.getInstance().getGiftPackConfig();
        String url = getGiftPackCenterParams(oGameConfig, initConfig);

        SdkLog.debug("giftPackCenterUrl params = url:" + url);
        boolean fullScreen = false;
        boolean isBindPhone = false;
        String navigationMenu = "hide";
        // The page opens windowed, with the navigation menu hidden and no phone-binding
        // requirement, in the game's configured orientation.
        WebViewLauncher.getInstance().open(context, url, fullScreen, oGameConfig.getOrientation(), navigationMenu, isBindPhone);
    }

    /**
     * Nothing happens without a GameConfig; with one, the service URL is built and the three
     * customer-service statistics are recorded.
     */
    public void customService(final Context context, Map<String, Object> extern) {
        boolean fullScreen = false;
        boolean isBindPhone = false;
        String navigationMenu = "hide";
        GameConfig oGameConfig = ConfigManager.getInstance().getGameConfig();
        if (oGameConfig == null) {
            return;
        }
        String url = getServicesUrl(extern);
        StatisticsManager.getInstance().record("Other", "拓展模块", "8");
        StatisticsManager.getInstance().record("CustomerService", "使用客服功能", "8.1");
        StatisticsManager.getInstance().record("OpenCustomerService", "打开客服", "8.1.1");
        // Unlike giftPackCenter, this passes true and the "customService" tag to WebViewLauncher.
        WebViewLauncher.getInstance().open(context, url, fullScreen, oGameConfig.getOrientation(), navigationMenu, true, "customService");
    }

    /**
     * Opens the URL held in the privacy InitConfig value with the navigation menu shown. Nothing
     * happens if either that config or GameConfig is missing.
     */
    public void privacy(final Context context) {
        InitConfig oPrivacyConfig = ConfigManager.getInstance().getPrivacyConfig();
        GameConfig oGameConfig = ConfigManager.getInstance().getGameConfig();
        if (oPrivacyConfig == null || oGameConfig == null) {
            return;
        }
        String navigationMenu = "show";
        WebViewLauncher.getInstance().open(context, oPrivacyConfig.getValue(), false, oGameConfig.getOrientation(), navigationMenu, true);
    }

    /**
     * Returns "" for null or empty input and also when encoding throws, so callers always get a
     * non-null string.
     */
    public String urlEncode(String text) {
        String encoded = "";
        if (TextUtils.isEmpty(text)) {
            return encoded;
        }

        try {
            // The input is first rebuilt from its default-charset bytes as UTF-8 text, then
            // percent-encoded as UTF-8.
            encoded = URLEncoder.encode(new String(text.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encoded;
    }

    /**
     * Builds a signed query string. The fields go into a TreeMap, so they are added to
     * RequestParams in ascending key order. The MD5 sign is computed over that ordered string
     * followed by a fixed suffix, and sign is appended last so it is not part of the signed text.
     */
    private String getGiftPackCenterParams(GameConfig oGameConfig, InitConfig initConfig) {

        Map<String, String> params = new TreeMap<>();
        params.put("game_id", oGameConfig.getGameId());
        // The account value is a fixed prefix plus the user's uuid. With no logged-in account it
        // becomes just the prefix.
        params.put("account", "0060015_" + ((ConfigManager.getInstance().getAccounts() != null) ? ConfigManager.getInstance().getAccounts().getUuid() : ""));
        params.put("op_id", oGameConfig.getOpId());
        params.put("server_id", oGameConfig.getServerId());
        // Server and role names are URL-encoded here before going into RequestParams. The numeric
        // ids are added as they are.
        params.put("server_name", urlEncode(oGameConfig.getServerName()));
        params.put("role_id", oGameConfig.getRoleId());
        params.put("role_name", urlEncode(oGameConfig.getRoleName()));
        params.put("opgame_id", "0");
        params.put("act_id", "0");
        params.put("role_head_id", "0");
        params.put("env", "0");
        params.put("sex", "0");
        params.put("extend", "0");
        // sign_time is the current epoch milliseconds as a string, so each call produces a
        // different signature.
        params.put("sign_time", System.currentTimeMillis() + "");
        RequestParams requestParams = new RequestParams();
        // 添加业务参数
        for (Map.Entry<String, String> keyValue : params.entrySet()) {
            requestParams.addBodyParameter(keyValue.getKey(), keyValue.getValue());
        }
        String paramsString = "";
        // The "?" that RequestParams.toString() puts before its query is stripped, so the signed
        // text starts directly with the first key.
        if (requestParams.toString().contains("?")) {
            paramsString = requestParams.toString().replace("?", "");
        }
        // The MD5 input is the stripped parameter string followed directly by the constant, with
        // no separator.
        String signText = paramsString + "GIFT_PACK_SIGN_KEY_PLACEHOLDER";
        String sign = CryptUtils.getMD5(signText);
        SdkLog.debug("Url params = " + "paramsString:" + paramsString + "\n md5:" + sign);
        requestParams.addBodyParameter("sign", sign);
        String serviceUrl = "";
        // An empty or missing gift-pack config value leaves serviceUrl as "", so the result is
        // just the "?"-prefixed query string.
        if (initConfig != null) {
            String initConfigValue = initConfig.getValue();
            if (!TextUtils.isEmpty(initConfigValue)) {
                serviceUrl = initConfigValue;
            }
        }
        return serviceUrl + requestParams.toString();
    }

    /**
     * 返回客服系统的连接地址
     *
     * @param extra 客服设置参数
     * @return 拼接id之后的提供给CP的页面地址
     */
    private String getServicesUrl(Map<String, Object> extra) {
        // Uses the same signing scheme as the gift-pack URL, but with the suffix "service". It
        // adds only the base ids plus whichever extras are non-empty strings.
        String serviceUrl = "";
        // oGameConfig is dereferenced below without a null check, so this method needs a loaded
        // GameConfig.
        GameConfig oGameConfig = ConfigManager.getInstance().getGameConfig();
        Map<String, String> params = new TreeMap<>();
        // Unlike the gift-pack URL, the account here is the bare uuid, or "" when no one is logged
        // in.
        params.put("account", (ConfigManager.getInstance().getAccounts() != null) ? ConfigManager.getInstance().getAccounts().getUuid() : "");
        params.put("game_id", oGameConfig.getGameId());

        params.put("op_id", oGameConfig.getOpId());
        params.put("role_id", oGameConfig.getRoleId());
        params.put("server_id", oGameConfig.getServerId());

        // Each extra is cast to String. Empty or absent values are skipped, so they are left out
        // of both the URL and the signature. A value that is not a String would throw
        // ClassCastException.
        if (extra != null) {
            String clientVersion = (String) extra.get("clientVersion");
            if (!TextUtils.isEmpty(clientVersion)) {
                params.put("clientVersion", clientVersion);
            }
            String serverVersion = (String) extra.get("serverVersion");
            if (!TextUtils.isEmpty(serverVersion)) {
                params.put("serverVersion", serverVersion);
            }
            String expand = (String) extra.get("expand");
            if (!TextUtils.isEmpty(expand)) {
                params.put("expand", expand);
            }

            String phoneModel = (String) extra.get("phoneModel");
            if (!TextUtils.isEmpty(phoneModel)) {
                params.put("phoneModel", phoneModel);
            }

            // The key is read and written as "netWorkType", with that capitalization.
            String networkType = (String) extra.get("netWorkType");
            if (!TextUtils.isEmpty(networkType)) {
                params.put("netWorkType", networkType);
            }
        }

        RequestParams requestParams = new RequestParams();
        // 添加业务参数
        for (Map.Entry<String, String> keyValue : params.entrySet()) {
            requestParams.addBodyParameter(keyValue.getKey(), keyValue.getValue());
        }
        String paramsString = "";
        if (requestParams.toString().contains("?")) {
            paramsString = requestParams.toString().replace("?", "");
        }
        // Signing works as in getGiftPackCenterParams: the "?"-stripped, key-sorted string plus
        // the suffix goes through MD5, and sign is appended after signing.
        String signText = paramsString + "service";
        String sign = CryptUtils.getMD5(signText);
        SdkLog.debug("Url params = " + "paramsString:" + paramsString + "\n md5:" + sign);
        requestParams.addBodyParameter("sign", sign);
        InitConfig initConfig = ConfigManager.getInstance().getServicesConfig();

        if (initConfig != null) {
            String initConfigValue = initConfig.getValue();
            if (!TextUtils.isEmpty(initConfigValue)) {
                serviceUrl = initConfigValue;
            }
        }
        String url = serviceUrl + requestParams.toString();
        SdkLog.debug("getServicesUrl: url:" + url + "\n serviceUrl:" + serviceUrl + "\n params:" + requestParams.toString());
        return url;
    }

    /**
     * Needs init and a logged-in account. If either payability gate passes it pays through
     * PayHelper directly. Otherwise it runs real-name authentication and resumes payment in
     * PayForbidCheckCallback, or shows the real-name-required prompt when real-name is disabled.
     */
    public void pay(final Context context, String orderNo, String addInfo, String exchange, String cpOrder, String attach, PayCallback payCallback) {
        if (!isInited(context)) {
            return;
        }

        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }

        // payableWithAd runs first, and payableWithNormal is evaluated only when it returns false.
        if (payableWithAd() || payableWithNormal()) {
            PayHelper.pay(context, orderNo, addInfo, exchange, cpOrder, attach, payCallback);
        } else {
            if (SdkPlatform.getInstance().isRealNameEnabled()) {
                // orderNo is passed as the authentication type name. The order details are kept in
                // PayForbidCheckCallback so they can be used after authentication.
                SdkPlatform.getInstance().authenticate(
                        context, orderNo, new PayForbidCheckCallback(this, context, orderNo, addInfo, exchange, cpOrder, attach, payCallback));
            } else {
                SdkPlatform.getInstance().showRealNameRequired(context);
            }
        }
    }

    /**
     * Always authenticates with the type "500", whatever the payability gates say. goodsId is
     * carried in PayStatusCallback.
     */
    public void payTest(final Context context, String goodsId, PayCallback payCallback) {
        if (!isInited(context)) {
            return;
        }

        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }

        if (SdkPlatform.getInstance().isRealNameEnabled()) {
            SdkPlatform.getInstance().authenticate(
                    context,
                    "500",
                    new PayStatusCallback(this, context, goodsId, payCallback));
        } else {
            SdkPlatform.getInstance().showRealNameRequired(context);
        }

    }

    /**
     * 模拟支付：按防沉迷限制类型校验单笔金额与月累计额度
     */
    final void payTestFactory(Context context, String amount, int limitType, PayCallback payCallback) {
        try {
            // A non-numeric or null amount throws here and ends in the catch block with code 6.
            int payAmount = Integer.parseInt(amount);
            if (limitType != 0) {
                String tip;
                // For type 1 the amount is not checked. The tip is shown and returned with code 1.
                if (limitType == 1) {
                    ToastUtils.show(context, this.payTips[limitType]);
                    tip = this.payTips[limitType];
                    payCallback.payResult(limitType, tip, "0");
                    return;
                }
                // Types other than 2 and 4 get a single-payment limit of 0.
                int singleLimit;
                if (limitType == 2) {
                    singleLimit = 50;
                } else if (limitType == 4) {
                    singleLimit = 100;
                } else {
                    singleLimit = 0;
                }
                // For example, type 2 with amount 60 fails here because 60 > 50, and returns code
                // 2 with payTips[2].
                if (payAmount > singleLimit) {
                    ToastUtils.show(context, this.payTips[limitType]);
                    tip = this.payTips[limitType];
                    payCallback.payResult(limitType, tip, "0");
                    return;
                }
                Accounts accounts = ConfigManager.getInstance().getAccounts();
                if (accounts == null || TextUtils.isEmpty(accounts.getUuid())) {
                    SdkLog.error("支付失败，账号为空");
                    ToastUtils.show(context, "支付失败，账号为空");
                    payCallback.payResult(6, "支付失败，账号为空", "0");
                    return;
                }
                // -999 表示尚无记录，月额度按单笔上限的 4 倍计算
                int balance = CurrencyStore.getBalance(context, accounts.getUuid());
                // With no stored balance, the monthly allowance starts at singleLimit × 4. For
                // type 2 that is 200, so paying 30 leaves 170. A later payment of 180 gives 170 −
                // 180 = −10, which is refused with code 3.
                int remaining = (balance == -999 ? singleLimit * 4 : balance) - payAmount;
                if (remaining < 0) {
                    String[] payTips = this.payTips;
                    // Moves from the single-limit tip to the monthly tip one index higher, so type
                    // 2 reports 3 and type 4 reports 5.
                    limitType++;
                    ToastUtils.show(context, payTips[limitType]);
                    tip = this.payTips[limitType];
                    payCallback.payResult(limitType, tip, "0");
                    return;
                }
                // The balance is deducted only after both checks pass. A refused payment leaves
                // the stored balance unchanged.
                CurrencyStore.saveBalance(context, accounts.getUuid(), remaining);
                payCallback.payResult(0, "支付成功", "0");
            } else {
                payCallback.payResult(limitType, "支付成功", "0");
            }
            // Reached after both the restricted success and the type-0 success, so the success
            // toast is shown in both cases.
            ToastUtils.show(context, "支付成功");
        } catch (Exception e) {
            // Calling getStackTrace() only fetches the trace; nothing is printed.
            e.getStackTrace();
            SdkLog.error("支付失败");
            ToastUtils.show(context, "支付失败 参数错误");
            payCallback.payResult(6, "支付失败", "0");
        }
    }

    /**
     * 与退出接口共用同一弹窗
     */
    public void logout(final Context context, final SingleClickListener logoutCallback) {
        // The true flag picks the logout variant of the shared dialog, whereas exit passes false.
        // The logout statistics are recorded each time the dialog opens, before the user chooses.
        LogoutDialog oLogoutDialog = DialogManager.getInstance().createLogoutDialog(context, true);
        StatisticsManager.getInstance().record("Basic", "基础功能", "11");
        StatisticsManager.getInstance().record("Logout", "退出登录", "11.6");
        // The window is fetched before show(), so the transparent background and the fixed size
        // apply from the first frame.
        Window window = oLogoutDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.gravity = Gravity.CENTER_VERTICAL;
            // The size is fixed at 305 × 132 dp, converted to pixels for the current display
            // density.
            params.width = DensityUtil.dpToPx(context, 305f);
            params.height = DensityUtil.dpToPx(context, 132f);
            window.setAttributes(params);
        }

        // The confirm listener gets the game's callback and context. The cancel listener gets only
        // the dialog, so cancelling never notifies the game.
        oLogoutDialog.setConfirmClickListener(new LogoutConfirmListener(this, oLogoutDialog, logoutCallback, context));
        oLogoutDialog.setCancelClickListener(new LogoutCancelListener(this, oLogoutDialog));

        oLogoutDialog.show();
    }

    /**
     * Unlike the other real-name entry points, this does call the callback when init or login is
     * missing, with false, two nulls and a not-logged-in message.
     */
    public void realNameAuthentication(final Context context, String name, String idCard, ExtRealNameCallback extRealNameCallback) {
        if (isInited(context) && ConfigManager.getInstance().getAccounts() != null) {
            SdkPlatform.getInstance().verifyRealName(context, name, idCard, extRealNameCallback);
        } else {
            // isInited has already shown its own toast by this point when init is missing.
            extRealNameCallback.onResult(false, null, null, "当前未登录，请先登录");
        }
    }

    /**
     * Like showAuthenticationFore, it stores the callback on SdkPlatform first, and the result
     * comes later from the real-name page.
     */
    public void showRealNameView(final Context context, final RealNameCallback realNameCallback) {
        if (!isInited(context)) {
            return;
        }
        if (ConfigManager.getInstance().getAccounts() == null) {
            return;
        }
        SdkPlatform.getInstance().setRealNameCallback(realNameCallback);
        SdkPlatform.getInstance().showRealNameView(context);
    }

    /**
     * Records statistics only after the init check passes, then starts the scan screen. Its result
     * returns through onActivityResult.
     */
    public void scanQRCode(Activity activity) {
        if (!isInited(activity)) {
            SdkLog.error("qrcode is not init");
            return;
        }
        StatisticsManager.getInstance().record("Basic", "基础功能", "11");
        StatisticsManager.getInstance().record("QrCode", "扫码", "11.1");
        ThirdPartyLauncher.launchScan(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the scanner's request code with a non-null intent is treated as a scan result.
        // Everything else is ignored.
        if (requestCode != ThirdPartyLauncher.REQUEST_SCAN || intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // result_type 1 means a scan string is present. It is converted with ByteUtil.toBytes, and
        // a null result counts as a parse failure.
        if (bundle.getInt("result_type") == 1) {
            String scanText = bundle.getString("result_string");
            SdkLog.debug("二维码源码:" + scanText);
            byte[] output = ByteUtil.toBytes(scanText);
            if (output == null) {
                SdkLog.error("二维码扫码encode为空");

                // Resets the scan state before reporting, so a failed decode does not leave
                // SdkPlatform waiting on this scan.
                SdkPlatform.getInstance().resetScanState();

                StatisticsManager.getInstance().record("QrCodeParsingFailed", "扫码解析失败", "11.1.3", "errorCode = " + bundle.getInt("result_type"));
                ErrorReport errorReport = new ErrorReport();
                errorReport.setModule("scan");
                errorReport.setOrigin("server");
                errorReport.setOwner("developer");
                errorReport.setErrorCode("100087");
                errorReport.setTitle("扫描二维码返回失败");
                errorReport.setMessage("扫描二维码返回失败");
                errorReport.setDetail("失败详情：【二维码扫码encode为空】");
                EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), errorReport);

                return;
            }
            // Builds the string with the platform default charset from the bytes that
            // ByteUtil.toBytes returned.
            String scanResult = new String(output, 0, output.length);
            SdkLog.debug("二维码扫描结果：" + scanResult);
            SdkPlatform.getInstance().handleQrResult(scanResult);
            return;
        } else if (bundle.getInt("result_type") == 2) {

            SdkPlatform.getInstance().resetScanState();

            StatisticsManager.getInstance().record("QrCodeParsingFailed", "扫码解析失败", "11.1.3", "errorCode = " + bundle.getInt("result_type"));
            ErrorReport errorReport = new ErrorReport();
            errorReport.setModule("scan");
            errorReport.setOrigin("server");
            errorReport.setOwner("developer");
            errorReport.setErrorCode("100087");
            errorReport.setTitle("扫描二维码返回失败");
            errorReport.setMessage("扫描二维码返回失败,code=【" + bundle.getInt("result_type") + "】");
            errorReport.setDetail("失败详情：扫码登录失败");
            errorReport.setLevel("2");
            EventReporter.getInstance().report(ConfigManager.getInstance().getAppContext(), errorReport);
        }
    }

    /**
     * A pending general action takes priority, and a pending QR action is handled only when there
     * is none. The intent itself is not read.
     */
    public void onNewIntent(Intent intent) {

        if (SdkPlatform.getInstance().pendingAction != 0) {
            SdkPlatform.getInstance().handleAction(SdkPlatform.getInstance().pendingAction);
        } else if (SdkPlatform.getInstance().pendingQrAction != 0) {
            SdkPlatform.getInstance().handleScan();
        }

    }

    public void showTapitk(Activity activity) {
        // Starts TapitkManager with the given Activity and no init check.
        TapitkManager.getInstance().initialize(activity);
    }

    public void personalCenter(Context context) {
        if (!isInited(context)) {
            return;
        }

        SdkPlatform.getInstance().openPersonalCenter(context);
    }

    /**
     * Needs init. The event type and map are then passed unchanged to EventLogger.report.
     */
    public void submitExtendData(Context context, YZLogType type, Map<String, String> info) {
        if (!isInited(context)) {
            return;
        }
        EventLogger.report(context, type, info);
    }

    /**
     * Order matters. Logging starts before anything else. A null GameConfig stops with a toast and
     * no callback. The channel id is resolved and set on GameConfig before ConfigManager.load
     * reads it. initCallback goes to AccountDbManager.init, whose isInitialized flag isInited
     * later checks.
     */
    public void init(Context context, GameConfig gameConfig, InitCallback initCallback) {
        SdkLog.init(context);
        if (gameConfig == null) {
            ToastUtils.show(context, "请进行必要的初始化配置");
            return;
        }
        EventLogger.init(context);

        String cpsId = WindowUtils.getChannelId(context);
        // Channel fallback: the configured channel id first, then the default channel id when the
        // first is empty or "0", then appId + "_0_0". For example, appId 123 with no channel
        // information gives 123_0_0.
        if (TextUtils.isEmpty(cpsId) || "0".equals(cpsId)) {
            cpsId = WindowUtils.getDefaultChannelId(context);
        }
        if (TextUtils.isEmpty(cpsId)) {
            cpsId = gameConfig.getAppId() + "_0_0";
        }
        SdkLog.debug("cpsId=" + cpsId);
        SdkLog.debug("SDK init-version:6.2.17");
        SdkLog.debug("SDK init-sdk-type:" + gameConfig.getSdkType());
        mSdkBaseInterface = new SdkBaseImpl();

        // Grants permission to the Tencent SDK before the other third-party SDKs start.
        Tencent.setIsPermissionGranted(true);
        tapTapInit(context, gameConfig);
        mobSdkInit();
        douYinInit(context, gameConfig);
        gameConfig.setChannel(cpsId);
        ConfigManager.getInstance().load(gameConfig, context);
        AccountDbManager.getInstance().init(context, initCallback);

    }

    /**
     * Every call is guarded by a reflective method-existence check, so a FlySDK build without
     * these methods is skipped instead of failing. A missing callback class throws
     * ClassNotFoundException, which is caught and logged.
     */
    public void mobSdkInit() {
        // 提交隐私合规状态
        boolean hasPolicyGrantResult = WindowUtils.hasMethod("cn.fly.FlySDK", "submitPolicyGrantResult", new Class[]{boolean.class});
        if (hasPolicyGrantResult) {
            // Submits a granted privacy policy result unconditionally whenever the method exists.
            FlySDK.submitPolicyGrantResult(true);
        }
        try {
            Class operationCallback = Class.forName("cn.fly.verify.common.callback.OperationCallback");
            boolean hasMethod = WindowUtils.hasMethod("cn.fly.verify.FlyVerify", "preVerify", new Class[]{operationCallback});
            if (hasMethod) {
                FlyVerify.preVerify(new PreVerifyCallback(this), true);
            }
        } catch (Exception e) {
            SdkLog.debug("mobSdkInit-报错日志：" + e);
        }
    }

    /**
     * 判断SDK有无初始化，初始化完成才能使用SDK其他功能
     */
    private boolean isInited(Context context) {

        if (AccountDbManager.getInstance().isInitialized()) {
            SdkInitializer.getInstance().initialize(context);
            return true;
        }
        ToastUtils.show(context, "未初始化");
        SdkInitializer.getInstance().initialize(context);
        return false;
    }

    /**
     * Returns the context AccountDbManager stored only when it is an Activity. A missing context
     * and a non-Activity context both give null, each with its own log line.
     */
    public Activity getInitSdkActivity() {
        Context context = AccountDbManager.getInstance().getContext();
        if (context == null) {
            SdkLog.error("getInitSdkActivity context is null");
            return null;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity == null) {
            SdkLog.error("getInitSdkActivity activity is null");
            return null;
        }
        return activity;
    }

    public boolean hasTapitk() {
        return TapitkManager.getInstance().isEnabled();
    }

    public void setSuperSDKPay(SuperPayListener superPayListener) {
        this.superPayListener = superPayListener;
    }

    /**
     * uuid is not passed to the listener. It goes into QrPayCallback so the result can be
     * tied back to the account. Nothing happens if no pay listener is set.
     */
    public void superSDKPay(String uuid, String orderNo, String amount, String serverUuid, String roleUuid,
                            String puuid, String addInfo, int payType, String url, String mac, String payParams,
                            String device) {
        if (superPayListener != null) {
            superPayListener.pay(orderNo, amount, serverUuid, roleUuid, puuid, addInfo, payType, url, mac, payParams, device, new QrPayCallback(this, uuid));
        }
    }

    public void setSuperSDKReport(DataReportListener dataReportListener) {
        this.dataReportListener = dataReportListener;
    }

    public void superSDKReport(String pageName, String actionName, String url, Map<String, String> args) {
        if (dataReportListener == null) {
            return;
        }
        dataReportListener.report(pageName, actionName, url, args);
    }

    /**
     * Switches AnalysisSDK's HTTP reporting on or off.
     */
    public void setReportEnable(boolean enable) {
        AnalysisSDK.getInstance().setHttpReport(enable);
    }

    /**
     * Passes straight through to SdkPlatform.checkFcm without the init or login checks.
     */
    public void checkFCM(final Context context, final OnChildFCMResultListener oOnFCMResultListener) {
        SdkPlatform.getInstance().checkFcm(context, oOnFCMResultListener);
    }

    /**
     * Lazily creates SdkBaseImpl, so this works even before init, which otherwise sets the field.
     */
    public SdkBaseInterface getSdkBaseInterface() {
        if (mSdkBaseInterface == null) {
            mSdkBaseInterface = new SdkBaseImpl();
        }
        return mSdkBaseInterface;
    }

    /**
     * Uses the same dialog and sizing as logout, with the flag set to false. No cancel listener is
     * set here and no statistics are recorded.
     */
    public void exit(final Context context, final SingleClickListener stopGameListener) {
        LogoutDialog oLogoutDialog = DialogManager.getInstance().createLogoutDialog(context, false);
        Window window = oLogoutDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.gravity = Gravity.CENTER_VERTICAL;
            params.width = DensityUtil.dpToPx(context, 305f);
            params.height = DensityUtil.dpToPx(context, 132f);
            window.setAttributes(params);
        }

        // Only the confirm path is wired, passing stopGameListener so confirming can notify the
        // game.
        oLogoutDialog.setConfirmClickListener(new DialogDismissListener(this, oLogoutDialog, stopGameListener));


        oLogoutDialog.show();
    }
}
