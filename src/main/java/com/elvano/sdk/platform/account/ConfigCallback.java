/*
 * Turns the start-up config answer into SDK state without a dialog. onSuccess and onFailure hand
 * off to two static helpers that ConfigProgressCallback shares, so both callbacks end the same
 * way. On status 0, the server config is loaded, the stored accounts are migrated and the manager
 * is flagged initialized, in that order, and only then is the game told.
 */
package com.elvano.sdk.platform.account;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.HttpHelper;
import com.elvano.sdk.platform.common.util.SdkLog;

import org.json.JSONObject;

/**
 * Handles the start-up config answer without a progress dialog: fills ConfigManager, migrates the
 * stored accounts, marks the SDK initialized and answers the game's InitCallback.
 */
class ConfigCallback extends HttpHelper.RequestCallback {
    final AccountDbManager manager;
    final Context context;
    final InitCallback initCallback;

    ConfigCallback(AccountDbManager manager, Context progressContext, Context context, InitCallback initCallback) {
        this.manager = manager;
        this.context = context;
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(Object entity) {
        onConfig(manager, context, initCallback, (JSONObject) entity);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        onConfigFailure(initCallback, error.getExceptionCode(), msg);
    }

    /** Shared with ConfigProgressCallback. */
    static void onConfig(AccountDbManager manager, Context context, InitCallback initCallback, JSONObject json) {
        // A body without "status" reads as -1, so it fails like a refusal and uses "desc" as the
        // message.
        int status = json.optInt("status", -1);
        if (status != 0) {
            onConfigFailure(initCallback, status, json.optString("desc"));
            return;
        }
        ConfigManager.getInstance().loadServerConfig(json.optJSONObject("data"));
        manager.migrateAccounts(context);
        manager.initialized = true;
        SdkLog.debug("SDK init success");
        // With no InitCallback the outcome is only logged, on success and on failure alike.
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    static void onConfigFailure(InitCallback initCallback, int code, String msg) {
        SdkLog.error("SDK init failed: " + code + " " + msg);
        if (initCallback != null) {
            initCallback.onFailure(code, msg);
        }
    }
}
