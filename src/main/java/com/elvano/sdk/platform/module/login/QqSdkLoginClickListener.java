/*
 * Starts QQ login when the QQ button is tapped. It reads the QQ config, builds the Tencent client
 * once from the config's "app_id" and caches it on the model, then shows loading and calls login
 * with the model's listener.
 */
package com.elvano.sdk.platform.module.login;

import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.Tencent;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.entity.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq登录点击
 */
class QqSdkLoginClickListener implements View.OnClickListener {

    final MobLoginModel model;

    QqSdkLoginClickListener(MobLoginModel model) {
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        InitConfig config = ConfigManager.getInstance().getQqConfig();
        // Without a QQ config nothing else runs, so no client is built and no loading is shown.
        if (config == null) {
            ToastUtils.show(model.activity, "获取QQ配置失败");
            return;
        }
        // The client is created only on the first successful click; later clicks reuse
        // model.tencent and skip the parsing.
        if (model.tencent == null) {
            String appId = null;
            try {
                JSONObject jsonObject = new JSONObject(config.getValue());

                appId = jsonObject.getString("app_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // appId stays null if the config value is not valid JSON or lacks "app_id", and this
            // branch ends the click without building a client.
            if (TextUtils.isEmpty(appId)) {
                ToastUtils.show(model.activity, "获取QQ参数失败");
                return;
            }
            model.tencent = Tencent.createInstance(appId, model.activity.getApplicationContext());
        }
        model.showLoading("加载中...");
        model.tencent.login(model.activity, "get_user_info,get_simple_userinfo", model.qqLoginListener);
    }
}
