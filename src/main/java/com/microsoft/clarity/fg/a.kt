/*
 * Draws a filled or hollow circle in the leading margin of the paragraph the span covers, and
 * reserves room for the circle's diameter plus a gap.
 */
package com.microsoft.clarity.fg

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt
import com.microsoft.clarity.dg.l

/**
 * A bullet in [color] before the paragraph it covers (an event of an info-visual point).
 * [gapWidth] 0 and [radius] 0 take the defaults (8dp gap, 3dp radius); [hollow] draws a ring.
 */
class a(private val gapWidth: Int, @ColorInt private val color: Int, private val radius: Float, private val hollow: Boolean) :
    LeadingMarginSpan {

    private val gap get() = if (gapWidth > 0) gapWidth else l.c(8f).toInt()
    private val r get() = if (radius > 0f) radius else l.c(3f)

    /**
     * With gapWidth 10 and radius 4, every line of the paragraph gets 2*4+10 = 18 pixels of
     * margin.
     */
    override fun getLeadingMargin(first: Boolean): Int = (2 * r + gap).toInt()

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only on the paragraph's first line.
        if ((text as? Spanned)?.getSpanStart(this) != start) return
        // The paint is shared with the text drawing, so its style and colour are saved here and
        // restored once the circle is drawn.
        val style = p.style
        val oldColor = p.color
        p.color = color
        p.style = if (hollow) Paint.Style.STROKE else Paint.Style.FILL
        // dir is -1 for right-to-left text, so the centre sits r in from the margin edge on either
        // side, and vertically it sits at the line's middle.
        c.drawCircle(x + dir * r, (top + bottom) / 2f, r, p)
        p.style = style
        p.color = oldColor
    }
}
