/*
 * Supplies the update module's ITapOpenlog by requesting one from UpdateTracker's openlog service.
 */
package com.taptap.sdk.update.internal

import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

internal object UpdateTrackerLoggerHelper : () -> ITapOpenlog {
    /**
     * Each call requests the logger again, because nothing here caches it.
     */
    override fun invoke() = UpdateTracker.openLogService
        .obtainOpenlog(
            "TapUpdate",
            "4.8.4"
        )
}
