/*
 * Reports keyboard show and hide to a fragment by comparing its window's visible frame with the
 * root height on each layout pass.
 */
package com.microsoft.clarity.dg

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Tells a screen when the soft keyboard shows or hides. */
object v0 {
    /**
     * Calls [listener] with true when the keyboard covers more than a quarter of [fragment]'s
     * window and false when it goes, for as long as the fragment's view lives.
     */
    fun b(fragment: Fragment, listener: (Boolean) -> Unit) {
        val root = fragment.requireView().rootView
        // Only changes are reported; the first report is true if the keyboard is already up.
        var shown = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            // With a root of 2000 px and a visible bottom of 1400, 600 px are hidden, which is
            // more than the 500 px quarter, so the keyboard counts as shown. A root not yet laid
            // out, with height 0, never counts as shown.
            val keyboard = root.height > 0 && root.height - visible.bottom > root.height / 4
            if (keyboard != shown) {
                shown = keyboard
                listener(keyboard)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Tied to the view's lifecycle, so each new view of the fragment needs its own call.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }
}
