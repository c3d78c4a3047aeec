package com.microsoft.clarity.dg

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Keyboard helpers. */
object q1 {
    /** Focuses [editText] and shows the keyboard for it. */
    @JvmStatic fun f(editText: EditText) {
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard of [editText]. */
    @JvmStatic fun a(editText: EditText) {
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
