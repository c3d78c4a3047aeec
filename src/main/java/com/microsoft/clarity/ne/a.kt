/*
 * A Drawable wrapper that scales another drawable to a text size and fixes its bounds once, at
 * construction. Drawing, alpha, colour filter and opacity are all forwarded to the source.
 */
package com.microsoft.clarity.ne

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

/**
 * [source] sized to the height of [textSize] (keeping its aspect ratio), with its bounds already
 * set, so it can go into TextView.setCompoundDrawables as a bullet or marker icon.
 */
class a(private val source: Drawable, textSize: Float) : Drawable() {
    init {
        val height = textSize.toInt().coerceAtLeast(1)
        val w = source.intrinsicWidth
        val h = source.intrinsicHeight
        // The width keeps the source's aspect ratio using integer division. For example, text size
        // 30 with a 48×24 source gives 30*48/24 = 60. A source without an intrinsic size becomes a
        // square.
        val width = if (w > 0 && h > 0) height * w / h else height
        setBounds(0, 0, width, height)
        // The source gets the same bounds because draw() hands the canvas straight to it.
        source.setBounds(0, 0, width, height)
    }

    override fun draw(canvas: Canvas) = source.draw(canvas)
    override fun setAlpha(alpha: Int) { source.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { source.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = source.opacity
    /**
     * The intrinsic size reports the bounds set in init, so layouts see the scaled size.
     */
    override fun getIntrinsicWidth(): Int = bounds.width()
    override fun getIntrinsicHeight(): Int = bounds.height()
}
