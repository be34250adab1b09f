/*
 * Sends two POST requests to the SuperSDK server through one shared DomainHttpApi: a play-time
 * report whose answer is only logged, and an anti-addiction query whose status-0 answer is passed
 * to the caller's callback. Both build their URL from the first entry of the test or production
 * URL table, chosen by SP_URL_TYPE. Both send the same three parameters: game, user and device id.
 */
package com.elvano.su.platform.utils;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.su.platform.utils.callback.OnGetFcmInfoCallback;
import com.supersdk.framework.IHttpRequestJsonCallBack;
import com.supersdk.framework.SuperSdkHttpApi.SuperSdkHttpMethod;
import com.supersdk.framework.SuperSdkPublicVariables;
import com.supersdk.framework.url.China;
import com.supersdk.framework.url.Test;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The play-time plugin's calls to the SuperSDK server, sent through {@link DomainHttpApi}.
 */
public class DomainComImpl {
    /** Reports one polling round (a minute) of play time. */
    public static final String PATH_STATISTICS_TIME = "/su/statistics_time";
    /** Answers is_fcm, fcm_status and is_warning for the player. */
    public static final String PATH_FCM_INFO = "/su/fcm_info";

    /**
     * A single client used by both calls, created when the class is first loaded.
     */
    private static final DomainHttpApi API = new DomainHttpApi();

    private DomainComImpl() {
    }

    public static void statisticsTime(String gameId, String uid, String deviceId) {
        API.send(SuperSdkHttpMethod.POST, url(PATH_STATISTICS_TIME), null, params(gameId, uid, deviceId), new IHttpRequestJsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                BCoreLog.d("statisticsTime: " + json);
            }

            @Override
            public void onFailure(String error) {
                BCoreLog.d("statisticsTime: " + error);
            }
        });
    }

    /** Calls back only when the server answers with status 0. */
    public static void getFcmInfo(String gameId, String uid, String deviceId, final OnGetFcmInfoCallback callback) {
        API.send(SuperSdkHttpMethod.POST, url(PATH_FCM_INFO), null, params(gameId, uid, deviceId), new IHttpRequestJsonCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                BCoreLog.d("getFcmInfo: " + json);
                // A missing status becomes -1, so only an explicit 0 reaches the callback; a
                // non-zero status or a transport failure leaves the callback uncalled, so the
                // caller gets no answer in those cases.
                if (json.optInt("status", -1) == 0) {
                    // Absent fields are passed as 0.
                    callback.onCallback(json.optInt("is_fcm"), json.optInt("fcm_status"), json.optInt("is_warning"));
                }
            }

            @Override
            public void onFailure(String error) {
                BCoreLog.d("getFcmInfo: " + error);
            }
        });
    }

    private static String url(String path) {
        // SP_URL_TYPE is read on every call, so switching it affects the next request.
        String[][] urls = SuperSdkPublicVariables.SP_URL_TYPE == SuperSdkPublicVariables.SP_URL_TYPE_TEST ? Test.URLS : China.URLS;
        // Only the first host of the first row is used, with the path appended, e.g. that host
        // followed by "/su/fcm_info".
        return urls[0][0] + path;
    }

    private static Map<String, String> params(String gameId, String uid, String deviceId) {
        // Null arguments are stored as they are, since HashMap accepts null values.
        Map<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("osdk_user_id", uid);
        params.put("device_id", deviceId);
        return params;
    }
}
