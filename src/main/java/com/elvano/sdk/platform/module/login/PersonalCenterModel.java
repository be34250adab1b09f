package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.PageNavigator;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.entity.Accounts;

/** The personal center: the account id (copied without its label), the account page and logout. */
public class PersonalCenterModel extends AccountCenterPage {
    final IdRow view;

    /** The "ID:" line of the account with its copy link. */
    final class IdRow extends LinearLayout {
        private final TextView id;

        IdRow(String idText) {
            super(activity);
            setGravity(Gravity.CENTER);
            id = text(idText, 15);
            addView(id);
            TextView copy = link("复制", new CopyIdClickListener(PersonalCenterModel.this));
            copy.setPadding(copy.getPaddingTop() * 2, copy.getPaddingTop(), 0, copy.getPaddingTop());
            addView(copy);
        }

        String getIdText() {
            return id.getText().toString();
        }
    }

    public PersonalCenterModel(final SdkActivity activity, Intent intent) {
        super(activity, intent);
        Accounts account = ConfigManager.getInstance().getAccounts();
        view = new IdRow(account == null ? "" : "ID:" + account.getUuid());
        show("个人中心", v -> activity.finish(), view,
                button("切换账号", 1, v -> {
                    PageNavigator.getInstance().navigate(activity, null, AccountModel.class.getName(), true);
                    activity.finish();
                }),
                button("退出登录", 0, new LogoutClickListener(this)));
        // once the logout dialog closed on an ended session, the page of the old account closes too
        if (account != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
                if (hasFocus && !SdkPlatform.getInstance().isLoggedIn(activity)) {
                    activity.finish();
                }
            });
        }
    }
}
