package com.elvano.sdk.platform.common.view.yz6;

import android.content.Context;
import android.view.View;

import com.elvano.sdk.platform.common.view.qz.AgreementCheckView;

/**
 * Consent dialog of the one-tap login screen. Its sentence links the three agreements like the
 * screen's agreement box: 用户服务协议 (code listener), 登录政策 (login listener) and 运营商服务条款
 * (register listener).
 */
public class PrivacyConfirmDialog extends DialogView {

    public PrivacyConfirmDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        String[] names = {"《用户服务协议》", "《登录政策》", "《运营商服务条款》"};
        setMessage(AgreementCheckView.linkText("请阅读并同意" + names[0] + "、" + names[1] + "和" + names[2],
            names, links, 0xFF025DCF));
        setButtonTexts("不同意", "同意并登录");
    }

    public void setRegisterClickListener(View.OnClickListener listener) {
        links[2] = listener;
    }
}
