/*
 * Reads isInMultiWindowMode anew on each call, so its answer follows the window as it enters or
 * leaves split screen.
 */
package com.microsoft.clarity.uf

import android.app.Activity

/** Whether the tutorials can be laid out: they need the whole screen, not a split-screen window. */
class b {
    companion object a {
        /** True when [activity] is not in split-screen (multi-window) mode. */
        @JvmStatic
        fun a(activity: Activity): Boolean = !activity.isInMultiWindowMode
    }
}
