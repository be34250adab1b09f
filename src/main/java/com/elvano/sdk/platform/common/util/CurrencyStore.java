package com.elvano.sdk.platform.common.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Remaining monthly payment allowance of a restricted account, kept per account and calendar
 * month (a new month starts without a record).
 */
public final class CurrencyStore {
    /** Balance of an account with no record this month. */
    public static final int NO_RECORD = -999;
    private static final String PREFS = "yzsdk_currency";

    private CurrencyStore() {
    }

    public static int getBalance(Context context, String uuid) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key(uuid), NO_RECORD);
    }

    public static void saveBalance(Context context, String uuid, int balance) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key(uuid), balance).apply();
    }

    private static String key(String uuid) {
        return uuid + "@" + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    }
}
