/*
 * Reads a single plan id from a navigation Bundle, or -1 when the id is absent, and hands it out
 * through a.
 */
package com.microsoft.clarity.ef

import android.os.Bundle
import androidx.navigation.NavArgs

/** ReadingPlansDailyFragment's arguments: the user plan to open, -1 for none. */
class h(private val readingPlanId: Long = -1L) : NavArgs {
    fun a(): Long = readingPlanId

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): h = h(bundle.getLong("readingPlanId", -1L))
    }
}
