package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.constant.ErrorCode;
import com.elvano.sdk.platform.common.res.ThemeConfig;
import com.elvano.sdk.platform.common.util.BackgroundUtil;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.entity.Accounts;
import com.elvano.sdk.platform.module.base.SdkModule;

/**
 * The face check page of the logged-in account: fetches a face order (FaceVerifyRequest) and runs
 * the face SDK on it (FaceVerifyLauncher, FaceVerifyResultListener).
 */
public class FaceVerifyModel extends SdkModule {
    final Accounts account;
    /** Started for a login that requires the check: a failure logs the account out. */
    private final boolean forLogin;

    public FaceVerifyModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        account = ConfigManager.getInstance().getAccounts();
        forLogin = SdkPlatform.getInstance().pendingAction == SdkPlatform.ACTION_FACE_VERIFY;
        TextView text = new TextView(activity);
        text.setText("正在进行人脸识别...");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dpToPx(activity, 24);
        text.setPadding(pad, pad, pad, pad);
        text.setBackground(BackgroundUtil.createRoundBackground(activity, ThemeConfig.getDialogBackgroundColor()));
        setContentView(text);
        if (account == null) {
            onVerifyFailed(ErrorCode.FACE_VERIFY_FAILED, "当前未登录，请先登录");
            return;
        }
        new FaceVerifyRequest(this).send();
    }

    /** The check failed: the game hears it, a login that required it ends, the page closes. */
    void onVerifyFailed(int code, String msg) {
        SdkPlatform.getInstance().notifyResult(code, msg);
        if (forLogin) {
            SdkPlatform.getInstance().pendingAction = 0;
            SdkPlatform.getInstance().logout(activity, 2);
        }
        activity.finish();
    }

    /** Closed before an outcome: the game hears of the cancel; a login's check stays pending. */
    @Override
    public void onDestroy() {
        if (SdkPlatform.getInstance().faceVerifyStatus == 1) {
            SdkPlatform.getInstance().notifyResult(ErrorCode.FACE_VERIFY_FAILED, "刷脸已取消");
        }
    }
}
