/*
 * Reads showClose from the Bundle, which defaults to true, so the button shows unless a caller
 * passes false.
 */
package com.microsoft.clarity.te

import android.os.Bundle
import androidx.navigation.NavArgs

/** The Bible choice screen's argument: whether it shows and wires its close button. */
class j(private val showClose: Boolean) : NavArgs {
    fun a(): Boolean = showClose

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): j = j(bundle.getBoolean("showClose", true))
    }
}
