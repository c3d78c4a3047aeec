/*
 * Walks a view tree depth first and makes each view ignore clicks, focus and touches.
 */
package com.microsoft.clarity.dg

import android.view.View
import android.view.ViewGroup

/** Prepares the copy of the home screen that the tutorials draw over. */
class q0 private constructor() {
    companion object a {
        /** Makes the copy a picture only: none of its views takes a touch or the focus. */
        fun a(view: View) {
            view.isClickable = false
            view.isFocusable = false
            // Returning true consumes the touch before the view's own touch handling sees it.
            view.setOnTouchListener { _, _ -> true }
            if (view is ViewGroup) for (i in 0 until view.childCount) a(view.getChildAt(i))
        }
    }
}
