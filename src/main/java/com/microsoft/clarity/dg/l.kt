package com.microsoft.clarity.dg

import android.view.View

/** View visibility helpers, called as `l.k(view)` / `l.e(view)`. */
object l {
    /** Shows the view. */
    fun k(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides the view (GONE). */
    fun e(view: View) {
        view.visibility = View.GONE
    }
}
