package com.elvano.sdk.platform.common.api;

import android.content.Context;

import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.SdkUtils;

/**
 * Every endpoint of the account server, built from one base URL: the host app's manifest
 * meta-data {@link #META_BASE_URL}.
 */
public final class ApiUrls {
    /** Manifest meta-data naming the account server's base URL, e.g. "https://host/". */
    public static final String META_BASE_URL = "elvano_sdk_base_url";

    private ApiUrls() {
    }

    /** The base URL ending in "/", or "" when the host app sets none. */
    public static String getBaseUrl() {
        Context context = ConfigManager.getInstance().getAppContext();
        Object value = context == null ? null : SdkUtils.getMetaData(context, META_BASE_URL);
        String base = value == null ? "" : value.toString();
        return base.isEmpty() || base.endsWith("/") ? base : base + "/";
    }

    public static String getConfigUrl() {
        return getBaseUrl() + "sdk/config";
    }

    public static String getCheckAccountUrl() {
        return getBaseUrl() + "account/check";
    }

    public static String getMobileRegisterUrl() {
        return getBaseUrl() + "account/mobile_register";
    }

    public static String getLoginUrl() {
        return getBaseUrl() + "account/login";
    }

    public static String getSendCaptchaUrl() {
        return getBaseUrl() + "account/send_code";
    }

    public static String getBindMobileUrl() {
        return getBaseUrl() + "account/bind_mobile";
    }

    /** Statistics, events and errors (EventReporter). */
    public static String getReportUrl() {
        return getBaseUrl() + "sdk/report";
    }

    /** A guest account for this device (the answer: its username and password). */
    public static String getGuestLoginUrl() {
        return getBaseUrl() + "account/guest_login";
    }

    /** The account behind a third-party sign-in (the answer: its username and password). */
    public static String getThirdLoginUrl() {
        return getBaseUrl() + "account/third_login";
    }

    public static String getCreateOrderUrl() {
        return getBaseUrl() + "pay/create_order";
    }

    public static String getScanResultUrl() {
        return getBaseUrl() + "pay/scan_result";
    }

    // ---- real-name, anti-addiction, face, QR login ----

    /** Verifies a name and id-card number for the account (the answer: as getRealNameStatusUrl's). */
    public static String getRealNameUrl() {
        return getBaseUrl() + "realname/verify";
    }

    /** The account's real-name state (data.verified, age) and pay limit (is_forbid, forbid_status). */
    public static String getRealNameStatusUrl() {
        return getBaseUrl() + "realname/status";
    }

    /** A face order for the account (order_no, face_id, nonce, sign). */
    public static String getFaceOrderUrl() {
        return getBaseUrl() + "face/order";
    }

    /** How a face check ended (status 1 passed, 2 failed). */
    public static String getFaceReportUrl() {
        return getBaseUrl() + "face/report";
    }

    /** Confirms a desktop's QR login (qr_code) with the account. */
    public static String getQrLoginUrl() {
        return getBaseUrl() + "qr/confirm";
    }

    // ---- account center ----

    /** The devices the account logged in on (data: [{fingerprint, ip, city, device_type, login_time}]). */
    public static String getLoginLogUrl() {
        return getBaseUrl() + "account/login_log";
    }

    /** Clears the login of the account's other devices, checked by code or by real-name. */
    public static String getResetLoginUrl() {
        return getBaseUrl() + "account/reset_login";
    }

    /** Takes the account out of its deletion cooling-off period (data.login_ts). */
    public static String getCancelDeleteUrl() {
        return getBaseUrl() + "account/cancel_delete";
    }

    /** Redeems a CD key (activation code or sequence id) for the account. */
    public static String getCdKeyUrl() {
        return getBaseUrl() + "account/cdkey";
    }

    // ---- login ----

    /** Checks a phone's SMS code (the answer: data.mobile_code_key). */
    public static String getVerifyCodeUrl() {
        return getBaseUrl() + "account/verify_code";
    }

    /** The account of the phone behind a one-tap token (the answer: its username and password). */
    public static String getOneKeyLoginUrl() {
        return getBaseUrl() + "account/one_key_login";
    }
}
