/*
 * Small extensions: Float.c forwards to l.c, and ImageView.c loads a URL with Glide, bound to the
 * view.
 */
package com.microsoft.clarity.dg

import android.widget.ImageView
import com.bumptech.glide.Glide

/** [this] many dp in pixels of the system's screen. */
fun Float.c(): Float = l.c(this)

/** Loads the image at [url] into this view. */
fun ImageView.c(url: String) {
    Glide.with(this).load(url).into(this)
}
