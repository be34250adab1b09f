package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Window, keyboard and host-app helpers of the SDK pages, and the checks of typed-in ids.
 */
public final class WindowUtils {
    /** Host app manifest meta-data: the channel the build was packed for. */
    public static final String META_CHANNEL_ID = "channel_id";
    /** Host app manifest meta-data: the channel used when the build names none (or "0"). */
    public static final String META_DEFAULT_CHANNEL_ID = "default_channel_id";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CHARS = "10X98765432";

    private WindowUtils() {
    }

    public static String getChannelId(Context context) {
        return metaString(context, META_CHANNEL_ID);
    }

    public static String getDefaultChannelId(Context context) {
        return metaString(context, META_DEFAULT_CHANNEL_ID);
    }

    private static String metaString(Context context, String key) {
        Object value = SdkUtils.getMetaData(context, key);
        return value == null ? "" : value.toString();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether className exists and has the public method name(parameterTypes). */
    public static boolean hasMethod(String className, String name, Class[] parameterTypes) {
        try {
            Class.forName(className).getMethod(name, parameterTypes);
            return true;
        } catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
            return false;
        }
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Mainland resident id number: 17 digits (a real birth date at 7..14) and the ISO 7064
     * MOD 11-2 check character (digit or X).
     */
    public static boolean isIdCardNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (year < 1900 || month < 1 || month > 12 || day < 1 || day > new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** Mainland mobile number (11 digits, 13x..19x); otherwise a toast asks for a correct one. */
    public static boolean isPhoneValid(Activity activity, String phone) {
        if (phone != null && phone.matches("1[3-9]\\d{9}")) {
            return true;
        }
        ToastUtils.show(activity, "请输入正确的手机号");
        return false;
    }
}
