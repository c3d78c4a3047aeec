/*
 * Makes a view visible, adds size parameters to image URLs, and reads the screen width from the
 * system resources.
 */
package com.microsoft.clarity.dg

import android.view.View

/** Shows the view. */
fun View.k() {
    visibility = View.VISIBLE
}

/** Image URLs sized for the screen. */
object k {
    /** [imageUrl] asking for an image [width] x [height] px (0: any); the server may ignore it. */
    @JvmStatic
    fun a(imageUrl: String, width: Int, height: Int): String {
        // Only positive sides become parameters: a width of 300 and a height of 0 give width=300.
        val size = listOfNotNull(width.takeIf { it > 0 }?.let { "width=$it" }, height.takeIf { it > 0 }?.let { "height=$it" })
        if (size.isEmpty()) return imageUrl
        // A URL that already has a query gets & instead of ?, so a.png?v=2 becomes
        // a.png?v=2&width=300.
        return imageUrl + (if ('?' in imageUrl) "&" else "?") + size.joinToString("&")
    }

    /** The screen's width in px. */
    @JvmStatic
    fun b(): Int = android.content.res.Resources.getSystem().displayMetrics.widthPixels
}
