package com.microsoft.clarity.dg

import android.view.View

/** Visibility helpers of views. */
object l {
    /** Hides the view (gone). */
    fun e(view: View) {
        view.visibility = View.GONE
    }

    /** Whether the view is shown. */
    fun h(view: View): Boolean = view.visibility == View.VISIBLE

    /** Shows the view. */
    fun k(view: View) {
        view.visibility = View.VISIBLE
    }
}
