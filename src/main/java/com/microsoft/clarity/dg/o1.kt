/*
 * Puts one span over the first occurrence of a target string in a text.
 */
package com.microsoft.clarity.dg

import android.text.SpannableString
import android.text.Spanned

/** Text spans. */
object o1 {
    /** [text] with [span] over the first [target] in it (the whole text unchanged if absent). */
    fun b(text: String, target: String, span: Any): CharSequence {
        val start = text.indexOf(target)
        if (start < 0) return text
        // Later occurrences stay unspanned: in "a b a", the target "a" covers only the range 0 to
        // 1.
        return SpannableString(text).apply { setSpan(span, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
