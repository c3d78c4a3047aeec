package com.microsoft.clarity.dg

import android.content.res.Resources
import java.util.TimeZone

/** The time zones a user can pick. */
object h0 {
    /** The region time-zone ids (like "Europe/Lisbon") the device knows, sorted. */
    @Suppress("UNUSED_PARAMETER")
    fun a(resources: Resources): List<String> =
        TimeZone.getAvailableIDs()
            .filter { it.contains('/') && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
            .distinct()
            .sorted()
}
