/*
 * Builds a one-field dialog for a code and posts it to the CD-key URL for the current account,
 * with a type taken from the page data. On status 0 it closes the page and reports 1. Back and the
 * close icon both go through one CDKeyCloseClickListener, so the two exits behave alike.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.qz.QzInputView;

/**
 * The CD-key page: redeems an activation code, or a sequence id (page "SequenceId"), for the
 * logged-in account; the result goes to SdkPlatform.notifyCdKeyResult (1 redeemed, 0 closed).
 */
public class CDKeyModel extends AccountCenterPage {
    /**
     * Decided once from the intent; it picks both the dialog's label and the "type" body
     * parameter, so the two always agree.
     */
    final boolean isSequenceId;
    private final CDKeyCloseClickListener close = new CDKeyCloseClickListener(this);

    public CDKeyModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        // Any page data other than exactly "SequenceId", including none, gives the activation-code
        // form.
        isSequenceId = "SequenceId".equals(intent.getStringExtra(PageNavigator.DATA_KEY));
        final String name = isSequenceId ? "序列ID" : "激活码";
        final QzInputView input = new QzInputView(activity, 0);
        input.setHint("请输入" + name);
        input.setClearable(true);
        // An outside tap cannot finish the page, so closing goes through the close listener rather
        // than skipping it.
        activity.setFinishOnTouchOutside(false);
        // The field is read and trimmed only when the button is tapped, so an input of only spaces
        // counts as empty.
        show(name, close, input, button("确定", 0, v -> redeem(name, input.getInputText().trim())));
    }

    /** Back closes the page as its close icon does (the result is reported). */
    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled by this page.
        close.onClick(null);
        return true;
    }

    private void redeem(String name, String key) {
        // An empty key shows a prompt and sends no request.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(activity, "请输入" + name);
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("cdkey", key);
        params.addBodyParameter("type", isSequenceId ? "sequence_id" : "activation_code");
        SdkPlatform.getInstance().accountRequest(activity, ConfigManager.getInstance().getAccounts(), ApiUrls.getCdKeyUrl(),
                params, "正在验证...", json -> {
                    ToastUtils.show(activity, json.optString("desc"));
                    // A missing status reads as -1 and counts as failure, which leaves the page
                    // open; the server's desc is shown either way.
                    if (json.optInt("status", -1) == 0) {
                        activity.finish();
                        SdkPlatform.getInstance().notifyCdKeyResult(activity, 1);
                    }
                });
    }
}
