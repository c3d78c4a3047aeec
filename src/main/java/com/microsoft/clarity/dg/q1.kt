package com.microsoft.clarity.dg

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dortavex.filament.R

/** Text helpers. */
object q1 {
    /**
     * Writes [text] followed by the sign-in link word, the link in [color]: "Already have an
     * account? Sign in".
     */
    fun e(textView: TextView, @StringRes text: Int, @ColorRes color: Int) {
        val context = textView.context
        val lead = context.getString(text)
        val link = context.getString(R.string.sign_in)
        val spannable = SpannableString("$lead $link")
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            lead.length + 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannable
    }
}
