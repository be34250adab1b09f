/*
 * Builds the account-and-password login page from LoginModel's helpers. SessionManager's saved
 * accounts become tappable rows. A tap records that row's index and passes on to
 * AccountModelClickListener, and getSelected turns the index into page data holding the username
 * and password. Both input fields are prefilled from the intent's extras of the same names, so a
 * page reopened for a chosen account starts filled in. The login button, wrapped by gate, requires
 * both fields to be non-empty before calling passwordLogin.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;
import com.elvano.sdk.platform.account.SessionManager;
import com.elvano.sdk.platform.common.res.Images;
import com.elvano.sdk.platform.common.resource.LoginResources;
import com.elvano.sdk.platform.common.util.StringUtil;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.qz.QzInputView;
import com.elvano.sdk.platform.entity.Accounts;

import java.util.List;

/**
 * The account + password page; the accounts saved on this device are listed, and a tap on one
 * opens the page again with it filled in (extras "username", "password").
 */
public class AccountModel extends LoginModel {
    final AccountList accountList;

    /** The device's saved accounts as rows; getSelected gives the tapped one as page data. */
    final class AccountList extends LinearLayout {
        /**
         * The list is read once when the row view is built, so accounts saved afterwards do not
         * appear until the page is rebuilt.
         */
        private final List<Accounts> accounts = SessionManager.getInstance().getAccountList();
        /**
         * Index into accounts of the last tapped row. It starts at 0, so getSelected before any
         * tap returns the first account, which requires the list to be non-empty.
         */
        private int selected;

        AccountList() {
            super(activity);
            setOrientation(VERTICAL);
            AccountModelClickListener open = new AccountModelClickListener(AccountModel.this);
            for (int i = 0; i < accounts.size(); i++) {
                // The loop index is copied to a final local so that each row's lambda keeps its
                // own position.
                final int index = i;
                addView(link(accounts.get(i).getUsername(), v -> {
                    // selected is set before the shared listener runs, so getSelected inside it
                    // already sees this row; for example, tapping the third row sets 2.
                    selected = index;
                    open.onClick(v);
                }));
            }
        }

        Bundle getSelected() {
            Bundle data = new Bundle();
            // Only the username and password go into the bundle, under the same keys the
            // constructor reads back from the intent.
            data.putString("username", accounts.get(selected).getUsername());
            data.putString("password", accounts.get(selected).getPassword());
            return data;
        }
    }

    public AccountModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        QzInputView username = input("请输入账号", LoginResources.getAccountIcon(), false);
        QzInputView password = input("请输入密码", Images.captchaIcon(), true);
        // Reads the username and password extras that the account list hands over when it reopens
        // the page for a tapped account.
        username.setInputText(intent.getStringExtra("username"));
        password.setInputText(intent.getStringExtra("password"));
        accountList = new AccountList();
        LinearLayout column = column();
        column.addView(accountList);
        column.addView(username);
        column.addView(password);
        column.addView(agreementBox(v -> new AccountUserPrivacyCheckListener(this).onClick("true"),
                v -> new AccountPrivacyCheckListener(this).onClick("true")));
        agreement.setOnClickListener(new AccountPrivacyClickListener(this));
        column.addView(button("登录", 0, gate(v -> {
            // If either field is empty, a toast is shown and no login request is made.
            if (TextUtils.isEmpty(username.getInputText()) || TextUtils.isEmpty(password.getInputText())) {
                ToastUtils.show(activity, "请输入账号和密码");
                return;
            }
            SdkPlatform.getInstance().passwordLogin(activity, null, username.getInputText(), password.getInputText(), "", null);
        })));
        setContentView(frame(StringUtil.formatPlatformName("%s账号登录"), column, back()));
    }
}
