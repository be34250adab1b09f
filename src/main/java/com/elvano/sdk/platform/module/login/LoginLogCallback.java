/*
 * Parses the login history response and hands a list of LoginLogEntry rows to the model's login
 * log view. Each row is marked as the current device when its fingerprint equals the fingerprint
 * id stored on this device.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.sdk.platform.callback.SingleDataClickListener;
import com.elvano.sdk.platform.common.util.OrientationUtils;
import com.elvano.sdk.platform.common.util.SdkLog;
import com.elvano.sdk.platform.entity.LoginLogEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * requestLoginLog 的结果回调
 */
class LoginLogCallback implements SingleDataClickListener {
    final LoginManagementModel model;

    LoginLogCallback(LoginManagementModel model) {
        this.model = model;
    }

    @Override
    public void onClick(final String result) {
        // A missing key yields "", which never marks any row as the current device.
        final String fingerprintId = model.activity.getSharedPreferences("collect_sp_name", Context.MODE_PRIVATE)
                .getString("fingerprint_id", "");
        SdkLog.debug("LoginManagementModel-requestLoginLog");
        // An empty or null response returns before the view is updated, so the previous list stays
        // on screen.
        if (TextUtils.isEmpty(result)) {
            SdkLog.debug("LoginManagementModel-requestLoginLog-isEmpty");
            return;
        }
        List<LoginLogEntry> dataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Rows are only built when status is 0 and data is a non-null array; any other status
            // still shows an empty list.
            int status = jsonObject.optInt("status");
            if (status == 0) {
                if (jsonObject.has("data")) {
                    if (!jsonObject.isNull("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.optJSONObject(i);
                            // Elements that are not JSON objects are skipped, and missing fields
                            // default to "unknown" or, for the login time, "".
                            if(row != null) {
                                String fingerprint = row.optString("fingerprint", "unknown");
                                String ip = row.optString("ip", "unknown");
                                String loginTime = row.optString("login_time", "");
                                String deviceType = row.optString("device_type", "unknown");
                                String city = row.optString("city", "unknown");
                                // For example, with a stored id "abc", a row whose fingerprint is
                                // "abc" is flagged as current and any other row is not.
                                dataList.add(new LoginLogEntry()
                                        .setDeviceType(deviceType)
                                        .setCity(city)
                                        .setLoginTime("登录时间：" + OrientationUtils.formatTime(loginTime))
                                        .setIp(ip)
                                        .setFingerprint(fingerprint)
                                        .setCurrentDevice(!TextUtils.isEmpty(fingerprintId) && fingerprintId.equals(fingerprint)));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error stops the loop, but entries added before it are still shown below.
            SdkLog.debug("LoginLog" + e.getMessage());
        }
        SdkLog.debug("LoginManagementModel-requestLoginLog-dataList：" + dataList);
        model.loginLogView.showLoginLogs(dataList);
    }
}
