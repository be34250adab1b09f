package com.taptap.sdk.update.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UpdateTrackerLoggerHelperTest {

    @Test
    public void eachCallYieldsANewTapUpdateLogger() {
        ITapOpenlog first = UpdateTrackerLoggerHelper.INSTANCE.invoke();
        assertNotSame(first, UpdateTrackerLoggerHelper.INSTANCE.invoke());

        first.logBusiness("check", Collections.singletonMap("force", "1"));
        assertEquals("[4.8.4] check {force=1}", ShadowLog.getLogsForTag("TapUpdate").get(0).msg);
    }
}
