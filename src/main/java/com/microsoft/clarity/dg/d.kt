/*
 * Hides the soft keyboard through InputMethodManager.
 */
package com.microsoft.clarity.dg

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Keyboard helper of the form screens. */
object d {
    /** Hides the soft keyboard of [activity]. */
    fun a(activity: Activity) {
        // Falls back to the window's decor view when nothing has focus. It does nothing when the
        // activity has no window.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
