package com.microsoft.clarity.dg

import android.content.res.Resources

/** Screen metrics for text sizing. */
object g1 {
    /** The screen's scaled density: pixels per sp, to turn a text size in px back into sp. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun a(): Float = Resources.getSystem().displayMetrics.scaledDensity
}
