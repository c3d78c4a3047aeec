/*
 * Scrolls a form's ScrollView to a field that has just gained focus; instances come only from the
 * companion's a.
 */
package com.microsoft.clarity.dg

import android.widget.ScrollView

/** Keeps the focused field of a form visible in its [scrollView] while the keyboard is up. */
class j1 private constructor(private val scrollView: ScrollView) {

    /** When a field at [y] gains focus, scrolls it to the top of the visible part. */
    fun c(hasFocus: Boolean, y: Int) {
        // Posted so the scroll runs after the focus change has been handled.
        if (hasFocus) scrollView.post { scrollView.smoothScrollTo(0, y) }
    }

    companion object d {
        fun a(scrollView: ScrollView): j1 = j1(scrollView)
    }
}
