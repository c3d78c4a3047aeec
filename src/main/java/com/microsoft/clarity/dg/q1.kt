package com.microsoft.clarity.dg

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Text helpers of the account forms. */
object q1 {
    /**
     * Sets [text] on [textView] with its link part in [color]: what follows the question, or the
     * whole text when nothing does.
     */
    fun e(textView: TextView, @StringRes text: Int, @ColorRes color: Int) {
        val value = textView.context.getString(text)
        val start = value.lastIndexOf('?').let { if (it < 0 || it == value.trimEnd().length - 1) 0 else it + 1 }
        val spannable = SpannableString(value)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(textView.context, color)),
            start, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }
}
