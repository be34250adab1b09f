package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.util.OrientationUtils;
import com.elvano.sdk.platform.entity.Accounts;

import org.json.JSONObject;

/**
 * The page a login of an account in its deletion cooling-off period opens: continue the login
 * (which ends the cooling-off period), cancel it, read the instructions, or back to the login page.
 */
public class AccountDeleteModel extends AccountCenterPage {
    /** The account of the waiting login. */
    final Accounts account;
    /** The login answer's cooling_off JSON (apply_time, delete_time, optional detail_url). */
    final String coolingOffInfo;
    private final AccountDeleteCloseClickListener close = new AccountDeleteCloseClickListener(this);

    public AccountDeleteModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        account = SdkPlatform.getInstance().getCoolingOffAccount();
        coolingOffInfo = intent.getStringExtra(PageNavigator.DATA_KEY);
        activity.setFinishOnTouchOutside(false);
        show("账号删除冷静期", close, text(message(coolingOffInfo), 14),
                link("查看冷静期说明", new AccountDeleteCoolingOffClickListener(this)),
                button("继续登录", 0, new AccountDeleteContinueClickListener(this)),
                button("取消登录", 1, new CancelLoginClickListener(this)));
    }

    /** Back closes the page as its close icon does. */
    @Override
    public boolean onBackPressed() {
        close.onClick(null);
        return true;
    }

    private static String message(String coolingOffInfo) {
        String deleteTime = "";
        try {
            deleteTime = OrientationUtils.formatTime(new JSONObject(coolingOffInfo).optString("delete_time"));
        } catch (Exception e) {
            // no time to tell
        }
        return "该账号已申请删除，正处于删除冷静期" + (TextUtils.isEmpty(deleteTime) ? "" : "，将于" + deleteTime + "完成删除")
                + "。继续登录将撤销删除申请。";
    }
}
