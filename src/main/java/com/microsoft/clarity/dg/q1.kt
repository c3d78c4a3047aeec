/*
 * Form helpers. e colours the part of a string resource after its last question mark, f focuses a
 * field and asks for the keyboard, and a hides the keyboard through the field's window token.
 */
package com.microsoft.clarity.dg

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Text and keyboard helpers of the forms. */
object q1 {
    /**
     * Sets [text] on [textView] with its link part in [color]: what follows the question, or the
     * whole text when nothing does.
     */
    fun e(textView: TextView, @StringRes text: Int, @ColorRes color: Int) {
        val value = textView.context.getString(text)
        // In "No account? Sign up" the '?' is at index 10, so the colouring starts at 11. With no
        // '?', or with one that ends the text apart from trailing spaces, it starts at 0.
        val start = value.lastIndexOf('?').let { if (it < 0 || it == value.trimEnd().length - 1) 0 else it + 1 }
        val spannable = SpannableString(value)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(textView.context, color)),
            start, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }

    /** Focuses [editText] and shows the keyboard for it. */
    @JvmStatic fun f(editText: EditText) {
        // Focus comes first, because the input method shows the keyboard only for the focused
        // view.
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
