/*
 * Applies a typeface to spanned text for both drawing and measuring.
 */
package com.microsoft.clarity.fg

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Sets the text's typeface (a null one leaves it as it is). */
class b(private val typeface: Typeface?) : MetricAffectingSpan() {
    /**
     * Setting the typeface during measuring as well keeps line breaks in step with the glyphs that
     * are drawn.
     */
    override fun updateDrawState(tp: TextPaint) = apply(tp)
    override fun updateMeasureState(tp: TextPaint) = apply(tp)

    private fun apply(paint: TextPaint) {
        typeface?.let { paint.typeface = it }
    }
}
