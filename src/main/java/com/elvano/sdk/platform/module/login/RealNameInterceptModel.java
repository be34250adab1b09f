/*
 * Shows a dark-theme notice that an account without real-name verification can't pay. An anonymous
 * BaseLoginView supplies createView, which returns a padded vertical column: a white 14sp message
 * over a full-width confirm button wired to FcmConfirmClickListener. The view is then built, its
 * close icon hidden, and set as the page content.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.view.yz6.BaseLoginView;
import com.elvano.sdk.platform.common.view.yz6.Yz6XButton;
import com.elvano.sdk.platform.module.base.SdkModule;

/** The real-name intercept dialog: paying needs real-name; confirm (FcmConfirmClickListener) closes it. */
public class RealNameInterceptModel extends SdkModule {

    public RealNameInterceptModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        BaseLoginView view = new BaseLoginView(activity) {
            @Override
            public View createView(Context context, String... args) {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                // 24dp is converted to pixels for the screen density and used as left and right
                // padding only, so the message and button sit inset from the dialog edges.
                int pad = DensityUtil.dpToPx(context, 24);
                layout.setPadding(pad, 0, pad, 0);
                TextView message = new TextView(context);
                message.setText("根据国家防沉迷相关规定，未完成实名认证的账号暂时无法充值。");
                message.setTextColor(Color.WHITE);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                layout.addView(message);
                Yz6XButton confirm = new Yz6XButton(context);
                confirm.setText("确认");
                confirm.setOnClickListener(new FcmConfirmClickListener(RealNameInterceptModel.this));
                // Full width and a fixed 40dp height; the 20dp top margin separates the button
                // from the message.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
                params.topMargin = DensityUtil.dpToPx(context, 20);
                layout.addView(confirm, params);
                return layout;
            }
        };
        view.build();
        // With the close icon hidden, the confirm button is the one control the dialog shows.
        view.showClose(false);
        setContentView(view);
    }
}
