package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.account.SdkPlatform;

/**
 * The login queue: the server is busy and the login waits (extra "wait", seconds). The page counts
 * down; when the time runs out, or on 取消排队, the login is given up.
 */
public class QueueModel extends LoginModel {
    final QueueView view;
    private final LoginCountdownTimer timer;

    /** The countdown text. */
    static final class QueueView {
        final TextView text;

        QueueView(TextView text) {
            this.text = text;
        }

        void setCountdown(String left) {
            text.setText("预计等待 " + left);
        }
    }

    public QueueModel(SdkActivity activity, Intent intent) {
        super(activity, intent);
        int wait = intent.getIntExtra("wait", 30);
        view = new QueueView(text("", 20));
        view.setCountdown(wait + "s");
        timer = new LoginCountdownTimer(this, wait * 1000L, 1000, activity);
        LinearLayout column = column();
        column.addView(text("当前登录人数较多，正在排队", 14));
        column.addView(view.text);
        column.addView(button("取消排队", 0, v -> {
            timer.cancel();
            SdkPlatform.getInstance().cancelLogin(activity, null);
            activity.finish();
        }));
        setContentView(frame("排队中", column, null));
        timer.start();
    }

    @Override
    public void onDestroy() {
        timer.cancel();
    }
}
