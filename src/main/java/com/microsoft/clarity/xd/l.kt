/*
 * Turns a sub-component's text and style ranges into spans. b copies the text, has a apply each
 * styling to it, then trims line breaks at both ends. a clamps the range and adds at most one
 * bold, size or italic treatment, plus a color for link-like tags.
 */
package com.microsoft.clarity.xd

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import com.dortavex.filament.App
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.BookSubComponentStyle
import com.dortavex.filament.data.model.enums.XmlTag

/** Styles content text by its markup: headings ("…-h0", "…-h1"), emphasis, references and links. */
object l {
    /** Applies [style]'s spans over its range of [text], in place; a range outside the text is skipped. */
    @JvmStatic
    fun a(text: SpannableStringBuilder, style: BookSubComponentStyle, context: Context) {
        // Clamping example: range 5..50 on a 20-character text becomes 5..20, and a range that is
        // empty after clamping adds nothing.
        val start = style.range.start.coerceAtLeast(0)
        val end = style.range.end.coerceAtMost(text.length)
        if (start >= end) return
        val css = style.style.orEmpty()
        val spans = mutableListOf<Any>()
        // First match wins, so an 'h0' style is never also italic and an 'h0' title gets the
        // larger size.
        when {
            css.endsWith("h0") -> spans.addAll(listOf(StyleSpan(Typeface.BOLD), RelativeSizeSpan(1.3f)))
            css.endsWith("h1") || style.tag == XmlTag.TITLE -> spans += StyleSpan(Typeface.BOLD)
            css.contains("em") || css.contains("italic") -> spans += StyleSpan(Typeface.ITALIC)
        }
        if (style.tag == XmlTag.REFERENCES || style.tag == XmlTag.ANCHOR || style.tag == XmlTag.HREF) {
            spans += ForegroundColorSpan(ContextCompat.getColor(context, App.a().f()))
            if (style.anchor != null) spans += UnderlineSpan()
        }
        // Text typed later at either edge does not take these spans.
        spans.forEach { text.setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    /** [part]'s text with all its styles, leading and trailing line breaks left out. */
    @JvmStatic
    fun b(part: BookSubComponent, context: Context): SpannableStringBuilder {
        val text = SpannableStringBuilder(part.text)
        part.stylings.forEach { a(text, it, context) }
        // Spans move with the text as characters are deleted; for example, 'abc' with a newline on
        // each side becomes 'abc'.
        while (text.startsWith("\n")) text.delete(0, 1)
        while (text.endsWith("\n")) text.delete(text.length - 1, text.length)
        return text
    }
}
