package com.elvano.sdk.platform.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.sdk.platform.SdkActivity;

import java.io.Serializable;

/** Opens an SDK page: SdkActivity hosting the SdkModule named by its class name. */
public final class PageNavigator {
    /** Intent extra carrying a page's Serializable data (a Bundle's entries are copied instead). */
    public static final String DATA_KEY = "data";

    private static PageNavigator instance;

    private PageNavigator() {
    }

    public static synchronized PageNavigator getInstance() {
        if (instance == null) {
            instance = new PageNavigator();
        }
        return instance;
    }

    /**
     * @param data           a Bundle (its entries become extras), a Serializable (under {@link #DATA_KEY}) or null
     * @param modelClassName fully qualified name of the SdkModule to show
     * @param dialogTheme    SdkActivity's "theme_dialog": true a dialog window, false fullscreen
     */
    public void navigate(Context context, Object data, String modelClassName, boolean dialogTheme) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra(SdkActivity.MODEL_KEY, modelClassName);
        intent.putExtra("theme_dialog", dialogTheme);
        if (data instanceof Bundle) {
            intent.putExtras((Bundle) data);
        } else if (data instanceof Serializable) {
            intent.putExtra(DATA_KEY, (Serializable) data);
        } else if (data != null) {
            throw new IllegalArgumentException("page data must be a Bundle or Serializable: " + data.getClass());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
