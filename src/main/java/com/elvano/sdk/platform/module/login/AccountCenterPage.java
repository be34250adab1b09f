/*
 * Gives the account-center and login pages one way to build their screens in either theme. The
 * theme is read once per page into yz6, and most helpers branch on it. frame picks BaseLoginView
 * or QzBaseView and decides where the title goes. text and link choose colours by theme, and
 * button chooses Yz6XButton or QzXButton. A page typically makes its rows with text, link and
 * button and passes them to show, which stacks them in a padded column, wraps that in a frame and
 * sets it as the activity's content.
 */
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

/**
 * What the account-center pages and the login pages (LoginModel) share: the theme (LoginTheme),
 * its frame and controls.
 */
abstract class AccountCenterPage extends SdkModule {
    /**
     * Read once when the page object is constructed, so a later theme change does not restyle a
     * page already built.
     */
    final boolean yz6 = LoginTheme.isYz6();

    AccountCenterPage(SdkActivity activity, Intent intent) {
        super(activity, intent);
    }

    /** Shows the theme's frame: the title, the close icon and the rows below. */
    void show(String title, View.OnClickListener close, View... rows) {
        // Passes null for back, so pages shown this way have only a close icon and no back icon.
        setContentView(frame(title, column(rows), null, close));
    }

    /** The theme's frame: title (yz6: above the content), back icon (when back is set), close icon, content. */
    View frame(String title, View content, View.OnClickListener back, View.OnClickListener close) {
        // In yz6 the title becomes a 17sp text stacked above the content inside the body; the
        // light theme keeps the body as given and sets the title on the frame instead.
        View body = yz6 ? column(text(title, 17), content) : content;
        // Both anonymous subclasses return the same prebuilt body from createView and ignore its
        // arguments, so the frame only wraps content built by the page.
        QzBaseView view = yz6 ? new BaseLoginView(activity) {
            @Override
            public View createView(Context context, String... args) {
                return body;
            }
        } : new QzBaseView(activity) {
            @Override
            public View createView(Context context, String... args) {
                return body;
            }
        };
        view.build();
        if (!yz6) {
            view.setTitle(title);
        }
        // A null back both hides the back icon and clears its listener.
        view.setBackVisible(back != null);
        view.setNavigationClickListener(back);
        view.setCloseClickListener(close);
        return view;
    }

    LinearLayout column(View... rows) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The column gets 20dp of padding on the left and right and none at the top or bottom;
        // vertical spacing comes from each row's own padding or margins.
        int pad = DensityUtil.dpToPx(activity, 20);
        column.setPadding(pad, 0, pad, 0);
        // Rows are added in argument order, so the first argument ends up on top; with no
        // arguments the result is an empty padded column.
        for (View row : rows) {
            column.addView(row);
        }
        return column;
    }

    /** A text in the theme's colour. */
    TextView text(String value, int sp) {
        // White on the dark theme, dark grey 0xFF313131 otherwise.
        return text(value, sp, yz6 ? Color.WHITE : 0xFF313131);
    }

    TextView text(String value, int sp, int color) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Text is centred with 6dp above and below, so two stacked texts sit 12dp apart.
        view.setPadding(0, DensityUtil.dpToPx(activity, 6), 0, DensityUtil.dpToPx(activity, 6));
        return view;
    }

    /** A text link of the theme. */
    TextView link(String value, View.OnClickListener listener) {
        // Links are 13sp, orange in yz6 and blue in the light theme.
        TextView view = text(value, 13, yz6 ? 0xFFFF9B38 : 0xFF025DCF);
        view.setOnClickListener(listener);
        return view;
    }

    /** A filled button (style 0) or an outlined one. */
    QzXButton button(String value, int style, View.OnClickListener listener) {
        QzXButton button = yz6 ? new Yz6XButton(activity) : new QzXButton(activity);
        button.setText(value);
        button.setStyle(style);
        button.setOnClickListener(listener);
        // The button fills the width, is 40dp high and has a 14dp top margin; these LinearLayout
        // params take effect inside a column, where stacked buttons sit 14dp apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 40));
        params.topMargin = DensityUtil.dpToPx(activity, 14);
        button.setLayoutParams(params);
        return button;
    }
}
