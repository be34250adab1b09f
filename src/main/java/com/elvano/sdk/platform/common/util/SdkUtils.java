package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Request fields every call carries, identifier encryption and device facts. */
public final class SdkUtils {
    public static final String SDK_VERSION = "6.2.17";
    /** Host app manifest meta-data naming the TapTap (tapitk) app id. */
    public static final String META_TAPITK_APP_ID = "tapitk_appid";
    /** Shared secret of {@link #encrypt}/{@link #decrypt}; the account server holds the same. */
    private static final byte[] KEY = "yzsdk#account@key".getBytes(StandardCharsets.UTF_8);

    private SdkUtils() {
    }

    /** Adds game id, op id, SDK version, device id, the request time and the device's fingerprint and type. */
    public static void addCommonParams(RequestParams params) {
        GameConfig game = ConfigManager.getInstance().getGameConfig();
        Context context = ConfigManager.getInstance().getAppContext();
        params.addBodyParameter("game_id", game == null ? "" : game.getGameId());
        params.addBodyParameter("op_id", game == null ? "" : game.getOpId());
        params.addBodyParameter("sdk_version", SDK_VERSION);
        params.addBodyParameter("device_id", context == null ? "" : getDeviceId(context));
        params.addBodyParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.addBodyParameter("fingerprint", context == null ? "" : getFingerprint(context));
        params.addBodyParameter("device_type", Build.MODEL);
    }

    /**
     * This device's fingerprint, made once and kept in the prefs "collect_sp_name" ("fingerprint_id");
     * the server records it with each login, and the login-devices page marks this device by it.
     */
    public static String getFingerprint(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE);
        String id = prefs.getString("fingerprint_id", "");
        if (TextUtils.isEmpty(id)) {
            id = CryptUtils.getMD5(getDeviceId(context) + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT);
            prefs.edit().putString("fingerprint_id", id).apply();
        }
        return id;
    }

    /** Encrypts an identifier (username, mobile) for the account server; null stays null. */
    public static String encrypt(String plain) {
        return plain == null ? null : Base64.encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Reverses {@link #encrypt}; null when the value is null or not encrypted. */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            return new String(xor(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ i);
        }
        return out;
    }

    /** ANDROID_ID, or a stable id derived from the build when the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString();
        }
        return id;
    }

    /** e.g. "Android 15; Pixel 8". */
    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }

    /** The tapitk app id from the host app's manifest meta-data, "0" when none is set. */
    public static String getTapitkAppId(Context context) {
        Object value = getMetaData(context, META_TAPITK_APP_ID);
        return value == null || TextUtils.isEmpty(value.toString()) ? "0" : value.toString();
    }

    /** A meta-data value of the host app's manifest, or null. */
    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
