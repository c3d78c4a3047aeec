/*
 * Builds the sign-up form's labels from HTML string resources. b turns the parsed links into
 * coloured, underlined spans that pass their URL to a callback, and c sets a checkbox's HTML label
 * and its text colour.
 */
package com.microsoft.clarity.dg

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** Rich texts of the sign-up form: HTML string resources with coloured parts and links. */
object n1 {
    /** Sets the HTML [text] on [textView] with its links in [linkColor], each opening [onLinkClick]. */
    fun b(textView: TextView, @StringRes text: Int, @ColorRes linkColor: Int, onLinkClick: (String) -> Unit) {
        val html = HtmlCompat.fromHtml(textView.context.getString(text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Copied into a SpannableString because spans must be removed and added, and the parsed
        // result is typed as a read-only Spanned.
        val spannable = SpannableString(html)
        val color = ContextCompat.getColor(textView.context, linkColor)
        // The span array is fetched before the loop, so swapping spans inside the loop doesn't
        // disturb the iteration.
        for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            // Removed so that only the new span draws the link and takes the tap.
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                // The removed URLSpan is still captured here, so the callback gets the href as it
                // is written in the resource.
                override fun onClick(widget: View) = onLinkClick(span.url)
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = true
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without LinkMovementMethod, taps on the text never reach the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Sets the HTML [text] as the label of [checkBox], in [color]. */
    fun c(checkBox: AppCompatCheckBox, @StringRes text: Int, @ColorRes color: Int) {
        checkBox.text = HtmlCompat.fromHtml(checkBox.context.getString(text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        checkBox.setTextColor(ContextCompat.getColor(checkBox.context, color))
    }
}
