package com.microsoft.clarity.dg

import android.view.View

/** Showing and hiding views. */
object l {
    /** Hides [view] (GONE). */
    fun e(view: View) {
        view.visibility = View.GONE
    }

    /** Shows [view]. */
    fun k(view: View) {
        view.visibility = View.VISIBLE
    }
}
