package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * A social module the SuperSDK host loads: the host attaches it, starts it with the game's
 * activity, forwards lifecycle and module callbacks, and calls its functions by name through
 * {@link #callFunc}. Only public methods named with {@link #getFuncPrefix()} taking a Map are
 * exposed.
 */
public abstract class SocialBase {
    public void attachBaseContext(Application application, Context context, String config) {
        BCoreUrls.getInstance().init(application != null ? application : context);
    }

    public void init(Activity activity, Map<String, String> config) {
    }

    /** Prefix of the functions the host may call by name. */
    public abstract String getFuncPrefix();

    /** A result the host hands back to the module, e.g. the privacy consent "checkPAStatus". */
    public abstract void onModuleCallback(String funcName, String params);

    /** Calls the module function funcName(params); null when there is none or it fails. */
    public Object callFunc(String funcName, Map<String, Object> params) {
        if (funcName == null || !funcName.startsWith(getFuncPrefix())) {
            BCoreLog.d("callFunc not a module function: " + funcName);
            return null;
        }
        try {
            return getClass().getMethod(funcName, Map.class).invoke(this, params);
        } catch (InvocationTargetException e) {
            BCoreLog.d("callFunc " + funcName + " failed: " + e.getCause());
        } catch (ReflectiveOperationException e) {
            BCoreLog.d("callFunc no such function: " + funcName);
        }
        return null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
