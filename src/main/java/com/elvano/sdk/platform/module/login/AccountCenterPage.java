package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.qz.QzBaseView;
import com.elvano.sdk.platform.common.view.qz.QzXButton;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;
import com.elvano.sdk.platform.module.base.SdkModule;

/** What the account-center pages built here share: the theme (LoginTheme), its frame and controls. */
abstract class AccountCenterPage extends SdkModule {
    final boolean yz6 = LoginTheme.isYz6();

    AccountCenterPage(SdkActivity activity, Intent intent) {
        super(activity, intent);
    }

    /** Shows the theme's frame: the title, the close icon and the rows below. */
    void show(String title, View.OnClickListener close, View... rows) {
        final LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(activity, 24);
        column.setPadding(pad, 0, pad, 0);
        if (yz6) {
            column.addView(text(title, 17));
        }
        for (View row : rows) {
            column.addView(row);
        }
        if (yz6) {
            BaseLoginView view = new BaseLoginView(activity) {
                @Override
                public View createView(Context context, String... args) {
                    return column;
                }
            };
            view.build();
            view.setCloseListener(close);
            setContentView(view);
            return;
        }
        QzBaseView view = new QzBaseView(activity) {
            @Override
            public View createView(Context context, String... args) {
                return column;
            }
        };
        view.build();
        view.setTitle(title);
        view.setCloseClickListener(close);
        setContentView(view);
    }

    TextView text(String value, int sp) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(yz6 ? Color.WHITE : 0xFF313131);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DensityUtil.dpToPx(activity, 6), 0, DensityUtil.dpToPx(activity, 6));
        return view;
    }

    TextView link(String value, View.OnClickListener listener) {
        TextView view = text(value, 13);
        view.setTextColor(yz6 ? 0xFFFF9B38 : 0xFF025DCF);
        view.setOnClickListener(listener);
        return view;
    }

    /** A filled button (style 0) or an outlined one. */
    QzXButton button(String value, int style, View.OnClickListener listener) {
        QzXButton button = yz6 ? new Yz6XButton(activity) : new QzXButton(activity);
        button.setText(value);
        button.setStyle(style);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(activity, 40));
        params.topMargin = DensityUtil.dpToPx(activity, 12);
        button.setLayoutParams(params);
        return button;
    }
}
