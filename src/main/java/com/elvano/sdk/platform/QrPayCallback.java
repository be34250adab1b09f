/*
 * Pay callback for a payment started from a scanned QR code. A code of 0 reports the scan result
 * "1" for qrId. Any other code reports "0" and sends an ErrorReport (module scan, error 100087)
 * through EventReporter, using the app context held by ConfigManager.
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.account.PayHelper;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.ErrorReport;
import com.elvano.sdk.platform.common.util.EventReporter;

class QrPayCallback implements PayCallback {
    final String     qrId;

    @Override
    public void payResult(int code, String msg, String orderId) {
        if (code == 0) PayHelper.reportScanResult(qrId, "1");
        else {
            PayHelper.reportScanResult(qrId, "0");
            ErrorReport errorReport = new ErrorReport();
            errorReport.setModule("scan");
            errorReport.setOrigin("server");
            errorReport.setOwner("developer");
            errorReport.setErrorCode("100087");
            errorReport.setTitle("扫描二维码返回失败");
            errorReport.setMessage("扫描二维码返回失败，");
            errorReport.setThirdPartyCode("0");
            // The qr id, order id and message are inserted as given; a null value appears as the
            // text null.
            errorReport.setDetail("失败详情： qr_id：【" + qrId + "】，" + "orderId：【" + orderId + "】," + "msg：【" + msg + "】");
            EventReporter.getInstance()
                         .report(ConfigManager.getInstance()
                                         .getAppContext(), errorReport);
        }
    }

    QrPayCallback(SdkManager manager, String qrId) {
        this.manager = manager;
        this.qrId = qrId;
    }

    final SdkManager manager;
}
