package com.elvano.su.platform.utils.poll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PollingRunnableTest {

    @Test
    public void maxCountEndsInMaxCountOver() {
        int[] calls = new int[2];
        PollingManager.getInstance().addTask("t", 0, 1, 2, new PollingRunnable() {
            @Override
            public void execute() {
                calls[0]++;
            }

            @Override
            public void maxCountOver() {
                calls[1]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, calls[0]);
        assertEquals(1, calls[1]);
    }
}
