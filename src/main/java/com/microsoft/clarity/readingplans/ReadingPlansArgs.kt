/*
 * Reads the Int under "planType" from a Bundle and falls back to -1, the constructor's default,
 * when it is absent.
 */
package com.microsoft.clarity.readingplans

import android.os.Bundle
import androidx.navigation.NavArgs

/** ReadingPlansFragment's arguments: 1 opens Manage, anything else Daily. */
class ReadingPlansArgs(val planType: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadingPlansArgs = ReadingPlansArgs(bundle.getInt("planType", -1))
    }
}
