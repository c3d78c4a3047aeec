package com.microsoft.clarity.dg

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at [url] into this view. */
fun ImageView.c(url: String) {
    Glide.with(this).load(url).into(this)
}
