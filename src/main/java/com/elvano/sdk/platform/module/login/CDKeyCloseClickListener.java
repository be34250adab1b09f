/*
 * Closes the CD-key screen. When the activity exists, it logs a close statistic chosen by
 * isSequenceId and finishes the activity; it then always reports a CD-key result of 0 to
 * SdkPlatform.
 */
package com.elvano.sdk.platform.module.login;

import android.view.View;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.StatisticsManager;

class CDKeyCloseClickListener implements View.OnClickListener {
    final CDKeyModel model;

    CDKeyCloseClickListener(CDKeyModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (this.model.activity != null) {
            if (this.model.isSequenceId) {
                StatisticsManager.getInstance().record("CloseSequenceId", "关闭序列ID界面", "11.7.4");
            } else {
                StatisticsManager.getInstance().record("CloseActivationCode", "关闭激活码页面", "11.2.2");
            }
            this.model.activity.finish();
        }
        // The result is sent even when the activity is null, in which case notifyCdKeyResult
        // receives null.
        SdkPlatform.getInstance().notifyCdKeyResult(this.model.activity, 0);
    }
}
