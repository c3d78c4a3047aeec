/*
 * Turns t0.d() into a two-state value: true gives ONLINE, false gives OFFLINE.
 */
package com.microsoft.clarity.dg

import android.content.Context
import javax.inject.Inject

/** The device's network state as the section picker shows it (See needs the network). */
class b1 @Inject constructor() {
    enum class a { ONLINE, OFFLINE }

    /** Online or offline, as [t0] sees it. */
    fun c(context: Context): a = if (t0.d()) a.ONLINE else a.OFFLINE
}
