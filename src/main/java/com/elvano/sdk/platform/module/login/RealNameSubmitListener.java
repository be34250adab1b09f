/*
 * Checks the real-name form before submitting it. The checks run in order: empty name, empty ID
 * number, then ID format for type 1 only. Each failure shows a toast, records a detail event and
 * stops. Valid input goes to SdkPlatform.realNameAuth with a RealNameSuccessCallback that holds
 * this listener.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;

import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.callback.SubRealListener;
import com.elvano.sdk.platform.common.util.StatisticsManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.util.WindowUtils;

/**
 * 实名认证提交监听
 */
class RealNameSubmitListener extends SubRealListener {

    final RealNameModel model;

    RealNameSubmitListener(RealNameModel model) {
        this.model = model;
    }

    @Override
    public void onClick(String name, int type, String idNumber) {

        // The name is checked first, so when both fields are empty only the name error is shown.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(model.activity, "请输入您的真实姓名");
            StatisticsManager.getInstance().record("AuthenticationfailedDetail", "实名认证失败", "10.7.3", "实名认证失败:身份证名字为空");
            return;
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.show(model.activity, "请输入您的身份证号码");
            StatisticsManager.getInstance().record("AuthenticationfailedDetail", "实名认证失败", "10.7.3", "实名认证失败:身份证号码为空");
            return;
        } else {
            // Only type 1 is checked with isIdCardNumber; other types accept any non-empty number.
            if (type == 1
                    && !WindowUtils.isIdCardNumber(idNumber)) {
                ToastUtils.show(model.activity, "身份证号码不合法，请重新输入");
                StatisticsManager.getInstance().record("AuthenticationfailedDetail", "实名认证失败", "10.7.3", "实名认证失败:该字符串不是身份证号");
                return;
            }

        }
        // The callback holds this listener so it can reach model.activity when auth succeeds.
        SdkPlatform.getInstance().realNameAuth(model.activity, name, idNumber, type, new RealNameSuccessCallback(this));
    }
}
