/*
 * Checks that AnalysisSDK's HTTP switch decides whether SDK reports reach the server. The
 * application's manifest metadata points the SDK's base URL at the loopback StubServer, and
 * ConfigManager is loaded with it. The test then records one statistic with reporting off and
 * sends one error report with it on. ReportRoutes lists what the server received, and the test
 * polls it because the post arrives asynchronously.
 */
package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.platform.common.api.ApiUrls;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.config.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.ReportRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    /**
     * Turns reporting back on, because AnalysisSDK is a shared instance other tests rely on, and
     * stops the server.
     */
    @After
    public void tearDown() {
        AnalysisSDK.getInstance().setHttpReport(true);
        StubServer.stop();
    }

    /** With HTTP reporting off nothing reaches the server; turned on, an error report arrives with its fields. */
    @Test
    public void reportSwitchGatesTheReportPost() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString(ApiUrls.META_BASE_URL, "http://127.0.0.1:" + StubServer.PORT + "/");
        // Writes the metadata into Robolectric's package info, so the base URL under META_BASE_URL
        // is the stub's address when ConfigManager loads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        ConfigManager.getInstance().load(new GameConfig(), app);

        AnalysisSDK.getInstance().setHttpReport(false);
        // Recorded while reporting is off; it must not appear among the received posts.
        StatisticsManager.getInstance().record("LoginSuccess", "登录成功", "3");
        AnalysisSDK.getInstance().setHttpReport(true);
        ErrorReport report = new ErrorReport();
        report.setModule("scan");
        report.setErrorCode("100087");
        report.setTitle("扫描二维码返回失败");
        EventReporter.getInstance().report(app, report);

        List<Map<String, String>> received = ReportRoutes.received();
        // Waits up to about 5 seconds (100 × 50 ms) for a first post, then 100 ms more, so a late
        // second post would also be counted before asserting exactly one.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(50);
            received = ReportRoutes.received();
        }
        Thread.sleep(100);
        received = ReportRoutes.received();
        assertEquals(1, received.size());
        Map<String, String> got = received.get(0);
        assertEquals("error", got.get("kind"));
        assertEquals("scan", got.get("module"));
        assertEquals("100087", got.get("error_code"));
        assertEquals("扫描二维码返回失败", got.get("title"));
    }
}
