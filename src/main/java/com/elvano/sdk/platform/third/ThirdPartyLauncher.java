package com.elvano.sdk.platform.third;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.common.util.ToastUtils;

/** Starts the outside apps the SDK hands work to. */
public final class ThirdPartyLauncher {
    /** Request code of the QR scanner; its answer reaches SdkManager.onActivityResult. */
    public static final int REQUEST_SCAN = 256;
    /** Intent action the QR scanner activity answers to. */
    public static final String ACTION_SCAN = "com.elvano.sdk.action.SCAN_QR_CODE";

    private ThirdPartyLauncher() {
    }

    /** Opens the QR scanner; it answers with the extras result_type (1 ok, 2 failed) and result_string. */
    public static void launchScan(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(ACTION_SCAN).setPackage(activity.getPackageName()), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            SdkLog.error("launchScan: no scanner " + e);
            ToastUtils.show(activity, "无法打开扫码");
        }
    }
}
