/*
 * Builds on the URL's existing parts and adds the w and h query parameters.
 */
package com.dortavex.filament.util

import android.net.Uri
import android.util.DisplayMetrics

/** Image URLs sized for the screen. */
object MediaUtils {

    /**
     * Asks the image server for [url] at the screen's width, keeping the reference aspect
     * ratio [refWidth] x [refHeight]. An empty url stays empty.
     */
    fun getResolutionImageUrl(metrics: DisplayMetrics, url: String, refWidth: Int, refHeight: Int): String {
        if (url.isEmpty()) return url
        // A zero width is raised to 1.
        val width = metrics.widthPixels.coerceAtLeast(1)
        // Example: widthPixels 1080 with a 16 x 9 reference gives h = 1080 * 9 / 16 = 607, since
        // integer division drops the fraction.
        val height = width * refHeight / refWidth
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("w", width.toString())
            .appendQueryParameter("h", height.toString())
            .build().toString()
    }
}
