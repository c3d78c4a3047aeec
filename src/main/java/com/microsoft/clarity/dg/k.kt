package com.microsoft.clarity.dg

import android.view.View

/** Shows the view. */
fun View.k() {
    visibility = View.VISIBLE
}
