package com.elvano.sdk.platform.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks on what the user typed into the SDK's forms.
 */
public class InputUtils {

    private InputUtils() {
    }

    /**
     * True for a 4 to 6 digit verification code; otherwise tells the user what is wrong and
     * returns false.
     */
    public static boolean isCodeValid(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, "请输入验证码");
            return false;
        }
        if (!code.matches("\\d{4,6}")) {
            ToastUtils.show(context, "验证码格式不正确");
            return false;
        }
        return true;
    }
}
