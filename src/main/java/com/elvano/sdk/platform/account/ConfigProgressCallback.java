/*
 * Handles the start-up config the same way as ConfigCallback, with a "正在初始化..." progress dialog on
 * progressContext. Each outcome goes to the superclass handler first and then to ConfigCallback's
 * shared helper, so the game's InitCallback runs after it.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.callback.ProgressRequestCallback;

import org.json.JSONObject;

/** The start-up config answer handled like {@link ConfigCallback}, with a loading dialog. */
class ConfigProgressCallback extends ProgressRequestCallback {
    final AccountDbManager manager;
    final Context context;
    final InitCallback initCallback;

    ConfigProgressCallback(AccountDbManager manager, Context progressContext, Context context, InitCallback initCallback) {
        // progressContext hosts the dialog, while context is what migrateAccounts receives.
        super(progressContext, "正在初始化...");
        this.manager = manager;
        this.context = context;
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);
        ConfigCallback.onConfig(manager, context, initCallback, (JSONObject) entity);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        ConfigCallback.onConfigFailure(initCallback, error.getExceptionCode(), msg);
    }
}
