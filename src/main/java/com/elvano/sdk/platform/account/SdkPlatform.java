package com.elvano.sdk.platform.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.VerifyResult;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.module.login.GuestLoginHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.account.fcm.PayStatusListener;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.FaceVerifyCallback;
import com.elvano.sdk.platform.callback.OnChildFCMResultListener;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.callback.onLoginErrorListener;
import com.elvano.sdk.platform.callback.onThirdLoginListener;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.LoginTracker;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.SdkUtils;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.sendcode.SendCodeCallback;
import com.elvano.sdk.platform.entity.AccountStatus;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.entity.FCMPayStatus;
import com.elvano.sdk.platform.entity.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's account hub: login state and logins, the SDK pages (SdkActivity hosting a login-module
 * model named by class, opened through PageNavigator), the real-name/pay gates, QR and face checks
 * and the account center.
 */
public class SdkPlatform {
    /** Package of the page models: a page is this plus the model's simple class name. */
    static final String MODELS = "com.elvano.sdk.platform.module.login.";

    private static SdkPlatform instance;

    private SdkPlatform() {
    }

    public static synchronized SdkPlatform getInstance() {
        if (instance == null) {
            instance = new SdkPlatform();
        }
        return instance;
    }

    /** Opens the model (simple class name) in a dialog-themed SdkActivity, with the page data. */
    private static void open(Context context, String model, Object data) {
        PageNavigator.getInstance().navigate(context, data, MODELS + model, true);
    }

    /** Drops the session of the current account (no longer logged in). */
    private static void endSession(Context context) {
        AccountApi.getInstance().clearSession(context);
    }

    // ---- login ----

    /** How the running login flow was started (switchAccount's mode); 0 a plain login. */
    public int loginMode;
    private AccountCallback accountCallback;
    /** The login pages shown now; they all close once a login succeeds. */
    private final List<Activity> loginPages = new ArrayList<>();
    /** LoginManager's callback: closes the login pages on success and tells the game. */
    private final AccountCallback loginResult = new AccountCallback() {
        @Override
        public void onLoginSuccess(AuthInfo authInfo) {
            for (Activity page : loginPages) {
                page.finish();
            }
            loginPages.clear();
            if (accountCallback != null) {
                accountCallback.onLoginSuccess(authInfo);
            }
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            if (accountCallback != null) {
                accountCallback.onLoginFailed(code, msg);
            }
        }

        @Override
        public void onLogoutSuccess() {
            if (accountCallback != null) {
                accountCallback.onLogoutSuccess();
            }
        }
    };

    /**
     * True while a login succeeded and its account is the current one.
     */
    public boolean isLoggedIn(Context context) {
        return LoginStatusManager.getInstance().isLoggedIn() && ConfigManager.getInstance().getAccounts() != null;
    }

    /**
     * True when the logged-in account has a phone bound to it.
     */
    public boolean isAccountBound(Context context) {
        Accounts accounts = ConfigManager.getInstance().getAccounts();
        return isLoggedIn(context) && accounts != null && !TextUtils.isEmpty(accounts.getMobile());
    }

    /** Opens the login entry page; every login of the flow answers the callback. */
    public void login(Context context, AccountCallback callback) {
        setAccountCallback(callback);
        loginMode = 0;
        showEntry(context);
    }

    /** A login page was opened (its model calls this); it closes when a login succeeds. */
    public void addLoginPage(Activity page) {
        for (Iterator<Activity> it = loginPages.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        loginPages.add(page);
    }

    /** Logs in this device's guest account; saveAccount keeps it in the device's account list. */
    public void loginAsGuest(Context context, AccountCallback callback, boolean saveAccount) {
        setAccountCallback(callback);
        loginGuest(context, false, saveAccount, null);
    }

    /** Logs in without a page: the guest account. */
    public void fastLogin(Context context, AccountCallback callback) {
        loginAsGuest(context, callback, true);
    }

    /** The guest button of a login page (the callback is the one login set). */
    public void guestLogin(Activity activity, onLoginErrorListener errorListener) {
        loginGuest(activity, true, true, errorListener);
    }

    /** Ends the current session (the game's onLogoutSuccess) and opens the login entry page. */
    public void switchAccount(Context context, int mode) {
        endSession(context);
        if (accountCallback != null) {
            accountCallback.onLogoutSuccess();
        }
        loginMode = mode;
        showEntry(context);
    }

    /**
     * Logs in the account behind a third-party sign-in (the game's WeChat and Douyin entry
     * activities call this with the code they got).
     *
     * @param data     the sign-in's answer as JSON (access_token, or auth_code/code)
     * @param type     "qquser", "tapuser", "wxuser", "dyuser"
     * @param listener told of a failure (success reaches the AccountCallback), may be null
     */
    public void thirdLogin(Context context, String data, String type, final onThirdLoginListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("data", data);
        requestCredentials(context, ApiUrls.getThirdLoginUrl(), params, 3, true,
                listener == null ? null : (code, msg) -> listener.onResult(false, msg), loginResult);
    }

    /** The one-tap login: the operator's token for the device's number, exchanged for the phone's account. */
    public void oneKeyLogin(final Activity activity, final onLoginErrorListener errorListener) {
        FlyVerify.verify(new OperationCallback() {
            @Override
            public void onComplete(Object result) {
                VerifyResult verify = (VerifyResult) result;
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", verify.getToken());
                params.addBodyParameter("op_token", verify.getOpToken());
                params.addBodyParameter("operator", verify.getOperator());
                requestCredentials(activity, ApiUrls.getOneKeyLoginUrl(), params, 1, true, errorListener, loginResult);
            }

            @Override
            public void onFailure(VerifyException e) {
                ToastUtils.show(activity, "本机号码认证失败，请使用其他方式登录");
                if (errorListener != null) {
                    errorListener.onError(e.getCode(), e.getMessage());
                }
            }
        });
    }

    /** Logs in the phone's account with the key of its verified SMS code. */
    public void mobileCodeLogin(Context context, String phone, String mobileCodeKey, onLoginErrorListener errorListener) {
        LoginManager.getInstance().setAccountCallback(loginResult);
        LoginManager.getInstance().login(context, phone, "", phone, mobileCodeKey, true, 1, errorListener);
    }

    /** Phone (or account name) + password login (loginParams and areaCode stay with the page). */
    public void passwordLogin(Activity activity, Bundle loginParams, String phone, String password, String areaCode,
                              onLoginErrorListener errorListener) {
        LoginManager.getInstance().setAccountCallback(loginResult);
        LoginManager.getInstance().login(activity, phone, password, "", "", true, 2, errorListener);
    }

    /** Opens the phone-code login page with the page parameters. */
    public void verifyCodeLogin(Activity activity, Bundle loginParams) {
        openEntry(activity, "SelectModelNew", loginParams);
    }

    /**
     * Checks the phone before a login code is sent: the callback gets {"exist":"true"|"false"}.
     * gtAppId is not used: the account server's check (account/check) answers whether the phone
     * has an account.
     */
    public void verifyPhoneCaptcha(Activity activity, String phone, String gtAppId, final SingleDataClickListener callback) {
        AccountApi.getInstance().checkAccountExists(activity, phone, new SendCodeCallback<AccountStatus>() {
            @Override
            public void onSuccess(AccountStatus status) {
                callback.onClick(new JSONObject(Collections.singletonMap("exist", String.valueOf(status != null && status.isExist()))).toString());
            }
        });
    }

    /** Opens the more-login-methods page in place of the page from. */
    public void openMoreLogin(Activity activity, String from) {
        replace(activity, "LoginModeMoreModel", from);
    }

    /** Back to the login entry page: the one-tap page when isMob, else the phone-code page. */
    public void showLoginPage(Activity activity, String from, boolean isMob) {
        openEntry(activity, isMob ? "MobLoginModel" : "SelectModelNew", from);
    }

    public void showMobLogin(Activity activity, String from) {
        openEntry(activity, "MobLoginModel", from);
    }

    /** Opens the account + password page. */
    public void showAccountLogin(Activity activity, String from) {
        replace(activity, "AccountModel", from);
    }

    public void showPhoneLogin(Activity activity, String from) {
        openEntry(activity, "SelectModelNew", from);
    }

    /** Marks the account the logged-in one, or takes its session away (and it stops being current). */
    public void setLoginState(Accounts account, boolean loggedIn) {
        if (loggedIn) {
            ConfigManager.getInstance().setAccounts(account);
            LoginStatusManager.getInstance().setLoggedIn(true);
            return;
        }
        if (account != null) {
            account.setToken(null);
        }
        if (ConfigManager.getInstance().getAccounts() == account) {
            ConfigManager.getInstance().setAccounts(null);
            LoginStatusManager.getInstance().setLoggedIn(false);
        }
    }

    /** Ends the session (the game's onLogoutSuccess); reason is logged (0 the user's choice). */
    public void logout(Activity activity, int reason) {
        SdkLog.debug("logout, reason " + reason);
        endSession(activity);
        if (accountCallback != null) {
            accountCallback.onLogoutSuccess();
        }
    }

    private void setAccountCallback(AccountCallback callback) {
        accountCallback = callback;
        LoginManager.getInstance().setAccountCallback(loginResult);
    }

    /** The one-tap page when pre-verification passed and the config allows it, else the phone-code page. */
    private void showEntry(Context context) {
        ConfigManager config = ConfigManager.getInstance();
        InitConfig secVerify = config.getSecVerifyConfig();
        InitConfig localNumber = config.getLocalNumberConfig();
        boolean oneTap = config.getPreVerifyInfo() != null && secVerify != null && "mobSecVerify".equals(secVerify.getValue())
                && (localNumber == null || !"0".equals(localNumber.getValue()));
        openEntry(context, oneTap ? "MobLoginModel" : "SelectModelNew", null);
    }

    /** Opens a login entry page (in place of the page from) and makes it the session's current one. */
    private void openEntry(Context context, String model, Object data) {
        SessionManager.getInstance().setCurrentModel(MODELS + model);
        replace(context, model, data);
    }

    /** Opens the page; the login page it is opened from (an SdkActivity) closes. */
    private static void replace(Context from, String model, Object data) {
        open(from, model, data);
        if (from instanceof SdkActivity) {
            ((Activity) from).finish();
        }
    }

    /** The guest login: GuestLoginHandler hears it and tells loginResult. */
    private void loginGuest(Context context, boolean fromPage, boolean saveAccount, onLoginErrorListener errorListener) {
        requestCredentials(context, ApiUrls.getGuestLoginUrl(), new RequestParams(), 6, saveAccount, errorListener,
                new GuestLoginHandler(context, loginResult, fromPage));
    }

    /**
     * Asks the server for an account's name and password (guest, third-party, one-tap), then logs
     * it in; target hears the login's result (LoginManager's callback until then).
     */
    private void requestCredentials(final Context context, String url, RequestParams params, final int type,
                                    final boolean saveAccount, final onLoginErrorListener errorListener,
                                    final AccountCallback target) {
        LoginManager.getInstance().setAccountCallback(target);
        final onLoginErrorListener fail = (code, msg) -> {
            if (errorListener != null) {
                errorListener.onError(code, msg);
            }
            target.onLoginFailed(code, msg);
        };
        request(context, url, params, "正在登录...", json -> {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                ToastUtils.show(context, json.optString("desc", "登录失败"));
                fail.onError(0, json.optString("desc", "登录失败"));
                return;
            }
            LoginManager.getInstance().login(context, data.optString("username"), data.optString("password"), "", "",
                    saveAccount, type, errorListener);
        }, fail);
    }

    // ---- real-name, anti-addiction gates, pay, QR, face ----

    /** pendingAction: the face check the current login requires (SdkManager.onNewIntent runs it again until it ended). */
    public static final int ACTION_FACE_VERIFY = 1;
    /** Real-name state reported with the auth tracking (after a verification: 0 adult, 1 minor); the real-name page resets it. */
    public int authStatus;
    /** 1 while a face verification runs. */
    public int faceVerifyStatus;
    /** An action waiting for the game's activity (SdkManager.onNewIntent); 0 none. */
    public int pendingAction;
    /** 1 while a scanned QR code waits to be handled; 0 none. */
    public int pendingQrAction;
    private RealNameCallback realNameCallback;
    private FaceVerifyCallback faceVerifyCallback;
    private String pendingQr;

    /** Told when the real-name verification of a page passed. */
    public interface LoginCallback {
        void onSuccess();
    }

    /** An answer of the server: data, or null when the request failed (code and msg say why). */
    private interface Answer {
        void onAnswer(JSONObject data, int code, String msg);
    }

    /** accountRequest for the logged-in account; the answer's data (null when it failed) goes to answer. */
    private void post(Context context, String url, RequestParams params, String progress, final Answer answer) {
        accountRequest(context, ConfigManager.getInstance().getAccounts(), url, params, progress, json -> {
            int status = json.optInt("status", -1);
            JSONObject data = json.optJSONObject("data");
            answer.onAnswer(status != 0 ? null : data != null ? data : new JSONObject(), status, json.optString("desc"));
        });
    }

    /** The ad-payment switch of the config is present. */
    public boolean isAdPayEnabled() {
        return ConfigManager.getInstance().getAdConfig() != null;
    }

    /** Real-name verification is on unless the config's "real_name" switch is "0". */
    public boolean isRealNameEnabled() {
        InitConfig config = ConfigManager.getInstance().getInitConfig("real_name");
        return config == null || !"0".equals(config.getValue());
    }

    public void setRealNameCallback(RealNameCallback callback) {
        this.realNameCallback = callback;
    }

    /** Opens the real-name page with the name the game already knows. */
    public void showAuthentication(Context context, String trueName) {
        open(context, "RealNameModel", trueName);
    }

    public void showRealNameView(Context context) {
        open(context, "RealNameModel", null);
    }

    /** Opens the real-name intercept dialog. */
    public void showRealNameRequired(Context context) {
        open(context, "RealNameInterceptModel", null);
    }

    /**
     * The account's pay-forbid state, from the age of its verified id. An account without
     * real-name gets the real-name page first and is asked again once it passed.
     */
    public void authenticate(final Context context, final String type, final PayStatusListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        post(context, ApiUrls.getRealNameStatusUrl(), params, "正在查询...", (data, code, msg) -> {
            if (data != null && !data.optBoolean("verified")) {
                SessionManager.getInstance().runAfterRealName(() -> authenticate(context, type, listener));
                showRealNameView(context);
                return;
            }
            FCMPayStatus status = null;
            if (data != null) {
                status = new FCMPayStatus();
                status.is_forbid = data.optInt("is_forbid");
                status.forbid_status = data.optInt("forbid_status");
            }
            listener.onResult(data != null, status);
        });
    }

    /** The account's anti-addiction state: 0 adult, 1 minor (limited), 2 not verified, -1 the query failed. */
    public void checkFcm(Context context, final OnChildFCMResultListener listener) {
        if (ConfigManager.getInstance().getAccounts() == null) {
            listener.onResult(-1, "当前未登录，请先登录");
            return;
        }
        post(context, ApiUrls.getRealNameStatusUrl(), new RequestParams(), "正在查询...", (data, code, msg) -> {
            if (data == null) {
                listener.onResult(-1, msg);
            } else if (!data.optBoolean("verified")) {
                listener.onResult(2, "未实名认证");
            } else if (data.optInt("age") < 18) {
                listener.onResult(1, "未成年人，已纳入防沉迷系统");
            } else {
                listener.onResult(0, "已成年");
            }
        });
    }

    /** Whether the account is verified. */
    public void checkRealName(Context context, final RealNameCallback callback) {
        post(context, ApiUrls.getRealNameStatusUrl(), new RequestParams(), "正在查询...", (data, code, msg) -> {
            boolean verified = data != null && data.optBoolean("verified");
            callback.onResult(verified, data == null ? msg : verified ? "已实名认证" : "未实名认证");
        });
    }

    /** Verifies the name and id-card number the game collected itself. */
    public void verifyRealName(Context context, final String name, final String idNumber, final ExtRealNameCallback callback) {
        submitRealName(context, name, idNumber, 1, (data, code, msg) -> {
            if (data == null) {
                callback.onResult(false, null, null, msg);
            } else {
                callback.onResult(true, name, idNumber, msg);
            }
        });
    }

    /** The real-name page's submit: the game's RealNameCallback and then the page hear of a pass. */
    public void realNameAuth(final Activity activity, String name, String idNumber, int type, final LoginCallback callback) {
        submitRealName(activity, name, idNumber, type, (data, code, msg) -> {
            if (data == null) {
                ToastUtils.show(activity, msg);
                return;
            }
            authStatus = data.optInt("age") < 18 ? 1 : 0;
            if (realNameCallback != null) {
                realNameCallback.onResult(true, msg);
            }
            callback.onSuccess();
        });
    }

    private void submitRealName(Context context, String name, String idNumber, int type, Answer answer) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("id_number", idNumber);
        params.addBodyParameter("id_type", String.valueOf(type));
        post(context, ApiUrls.getRealNameUrl(), params, "正在认证...", answer);
    }

    /** Opens the face check page; the callback hears its outcome once. */
    public void faceVerify(Context context, FaceVerifyCallback callback) {
        faceVerifyCallback = callback;
        faceVerifyStatus = 1;
        open(context, "FaceVerifyModel", null);
    }

    /** The login answered that its account must pass a face check: it stays pending until it ended. */
    public void requireFaceVerify() {
        pendingAction = ACTION_FACE_VERIFY;
        handleAction(pendingAction);
    }

    /** The face verification's outcome, handed once to the game (0 passed). */
    public void notifyResult(int code, String msg) {
        faceVerifyStatus = 0;
        if (code == 0) {
            pendingAction = 0;
        }
        FaceVerifyCallback callback = faceVerifyCallback;
        faceVerifyCallback = null;
        if (callback != null) {
            callback.onResult(code == 0, msg);
        }
    }

    /** Tells the server how the face check of the order ended (status "1" passed, "2" failed). */
    public void reportFaceVerify(Activity activity, String orderNo, String status, String uuid, String faceId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", uuid);
        params.addBodyParameter("order_no", orderNo);
        params.addBodyParameter("face_id", faceId);
        params.addBodyParameter("status", status);
        post(activity.getApplicationContext(), ApiUrls.getFaceReportUrl(), params, null,
                (data, code, msg) -> SdkLog.debug("reportFaceVerify " + orderNo + " status " + status + ": " + (data != null ? "ok" : msg)));
    }

    /** Confirms the desktop's QR login with the logged-in account. */
    public void confirmQrLogin(String qrCode) {
        final Context context = ConfigManager.getInstance().getAppContext();
        if (ConfigManager.getInstance().getAccounts() == null) {
            ToastUtils.show(context, "当前未登录，请先登录");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("qr_code", qrCode);
        post(context, ApiUrls.getQrLoginUrl(), params, "正在登录...", (data, code, msg) -> ToastUtils.show(context, msg));
    }

    /** A decoded QR payload: kept as the pending QR action and handled. */
    public void handleQrResult(String payload) {
        pendingQr = payload;
        pendingQrAction = 1;
        handleScan();
    }

    /**
     * Handles the pending QR payload: a login code opens the QR login page (while no one is logged in it stays
     * pending for SdkManager.onNewIntent), a pay code goes to the game's pay channel.
     */
    public void handleScan() {
        String payload = pendingQr;
        resetScanState();
        if (payload == null) {
            return;
        }
        Context context = ConfigManager.getInstance().getAppContext();
        try {
            JSONObject qr = new JSONObject(payload);
            if ("pay".equals(qr.optString("type"))) {
                PayHelper.handOn(qr.getString("qr_id"), qr);
            } else if (ConfigManager.getInstance().getAccounts() == null) {
                ToastUtils.show(context, "当前未登录，请先登录");
                pendingQr = payload;
                pendingQrAction = 1;
            } else {
                open(context, "QRLoginModel", qr.getString("qr_code"));
            }
        } catch (JSONException e) {
            SdkLog.error("handleScan: not an SDK QR code: " + payload);
            ToastUtils.show(context, "无法识别的二维码");
        }
    }

    public void resetScanState() {
        pendingQr = null;
        pendingQrAction = 0;
    }

    /** Runs a pending action (ACTION_FACE_VERIFY: the face check page). */
    public void handleAction(int action) {
        if (action == ACTION_FACE_VERIFY) {
            faceVerifyStatus = 1;
            open(ConfigManager.getInstance().getAppContext(), "FaceVerifyModel", null);
        } else {
            SdkLog.debug("handleAction " + action + ": nothing to run");
        }
    }

    // ---- account center ----

    /** The login waiting on the deletion cooling-off page: its account and the rest of that login. */
    private Accounts coolingOffAccount;
    private Runnable coolingOffLogin;

    /** Answer of a request: the server's JSON body, a failed request as {"status","desc"}. */
    public interface AccountAnswer {
        void onAnswer(JSONObject json);
    }

    /** POSTs a request for the account (its encrypted name, token and the common fields); the one way account requests go. */
    public void accountRequest(Context context, Accounts account, String url, RequestParams params, String progress,
                               final AccountAnswer answer) {
        if (account == null) {
            answer.onAnswer(new JSONObject(failure(-1, "请先登录")));
            return;
        }
        params.addBodyParameter("username", SdkUtils.encrypt(account.getUsername()));
        params.addBodyParameter("token", account.getToken());
        params.addBodyParameter("encrypt_type", "1");
        request(context, url, params, progress, answer, null);
    }

    /**
     * POSTs the request with the common fields and a progress dialog; a request that got no answer
     * is toasted. Without failed, answer hears all, no answer as {"status","desc"} (status -1 for
     * code 0). With failed, answer hears status 0 only; failed hears the server's refusals (toasted)
     * and no answer with its code as it came (0 too).
     */
    public static void request(final Context context, String url, RequestParams params, String progress,
                               final AccountAnswer answer, final onLoginErrorListener failed) {
        SdkUtils.addCommonParams(params);
        new HttpHelper().request(HttpRequest.HttpMethod.POST, url, params, new ProgressRequestCallback(context, progress) {
            @Override
            public void onSuccess(Object entity) {
                super.onSuccess(entity);
                JSONObject json = (JSONObject) entity;
                if (failed == null || json.optInt("status", -1) == 0) {
                    answer.onAnswer(json);
                    return;
                }
                ToastUtils.show(context, json.optString("desc"));
                failed.onError(json.optInt("status", -1), json.optString("desc"));
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                int code = error.getExceptionCode();
                if (failed != null) {
                    failed.onError(code, msg);
                } else {
                    answer.onAnswer(new JSONObject(failure(code == 0 ? -1 : code, msg)));
                }
            }
        });
    }

    private static Map<String, Object> failure(int status, String desc) {
        Map<String, Object> json = new HashMap<>();
        json.put("status", status);
        json.put("desc", desc == null ? "网络异常，请稍后再试" : desc);
        return json;
    }

    /**
     * A login answered that its account is in the deletion cooling-off period: the cooling-off page
     * decides; completeLogin finishes the login once the user continues.
     */
    public void showAccountDelete(Context context, Accounts account, String coolingOffInfo, Runnable completeLogin) {
        coolingOffAccount = account;
        coolingOffLogin = completeLogin;
        showCoolingOff(context, coolingOffInfo);
    }

    /** Opens the cooling-off page of the waiting login (coolingOffInfo: the login answer's cooling_off JSON). */
    public void showCoolingOff(Context context, String coolingOffInfo) {
        open(context, "AccountDeleteModel", coolingOffInfo);
    }

    /** The account of the login waiting on the cooling-off page, or null. */
    public Accounts getCoolingOffAccount() {
        return coolingOffAccount;
    }

    /** Back to the login entry page (from the account-deletion page); the waiting login is dropped. */
    public void backToLogin(Context context, String from) {
        coolingOffAccount = null;
        coolingOffLogin = null;
        showEntry(context);
    }

    /** The user gave up the login in progress: the session ends and the game's login fails. */
    public void cancelLogin(Context context, String msg) {
        coolingOffAccount = null;
        coolingOffLogin = null;
        endSession(context);
        if (accountCallback != null) {
            accountCallback.onLoginFailed(-1, msg == null ? "取消登录" : msg);
        }
    }

    /** Takes the account out of its cooling-off period on the server, closes the page and completes the waiting login. */
    public void continueLogin(final Activity activity, Accounts account) {
        accountRequest(activity, account, ApiUrls.getCancelDeleteUrl(), new RequestParams(), "正在登录...", json -> {
            if (json.optInt("status", -1) != 0) {
                ToastUtils.show(activity, json.optString("desc"));
                return;
            }
            Runnable login = coolingOffLogin;
            coolingOffAccount = null;
            coolingOffLogin = null;
            activity.finish();
            if (login != null) {
                login.run();
            }
        });
    }

    /** Opens the account-deletion details page. */
    public void showCoolingOffInstructions(Activity activity, Accounts account, String coolingOffInfo) {
        open(activity, "AccountDeleteDetailsModel", coolingOffInfo);
    }

    /**
     * The CD-key page's result (1 redeemed, 0 closed without redeeming; activity null when it had none),
     * reported as the result of the game's openCdKeyUI, like its refusal.
     */
    public void notifyCdKeyResult(Activity activity, int code) {
        SdkLog.debug("CD key page result " + code);
        LoginTracker.getInstance().trackResult(code == 1, code == 1 ? "激活成功" : "未激活");
    }

    public void openDeviceManager(Context context) {
        open(context, "LoginManagementModel", null);
    }

    /** Opens the CD-key page for the named function ("SequenceId"). */
    public void openPage(Activity activity, String page) {
        open(activity, "CDKeyModel", page);
    }

    public void openPersonalCenter(Context context) {
        open(context, "PersonalCenterModel", null);
    }

    /** The account has no phone: the login-devices page resets its login after checking its real-name. */
    public void showAccountNotBound(Activity activity) {
        Bundle data = new Bundle();
        data.putBoolean("reset_by_identity", true);
        open(activity, "LoginManagementModel", data);
    }

    /** Opens the login-devices page at the phone verification of the account's bound mobile. */
    public void showMobileVerify(Activity activity, String mobile) {
        open(activity, "LoginManagementModel", mobile);
    }
}
