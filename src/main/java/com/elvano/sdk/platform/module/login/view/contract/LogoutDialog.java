package com.elvano.sdk.platform.module.login.view.contract;

import android.content.Context;

import com.elvano.sdk.platform.common.view.yz6.DialogView;

/**
 * Asks the user to confirm logging out or leaving the game. The confirm and cancel listeners
 * dismiss the dialog themselves; cancel without a listener just dismisses it.
 */
public class LogoutDialog extends DialogView {

    /**
     * @param logout true asks about logging out of the account, false about leaving the game
     */
    public LogoutDialog(Context context, boolean logout) {
        super(context, true);
        setMessage(logout ? "确定要退出当前账号吗？" : "确定要退出游戏吗？");
        setButtonTexts("取消", "确定");
    }
}
