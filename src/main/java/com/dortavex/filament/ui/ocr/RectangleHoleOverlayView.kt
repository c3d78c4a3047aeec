/*
 * Draws its children, then cuts a rounded square hole, 180 dp wide with 10 dp corners, centred in
 * the view.
 */
package com.dortavex.filament.ui.ocr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

import com.dortavex.filament.utils.dpToPx

class RectangleHoleOverlayView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val centerX: Float = (width / 2).toFloat()
        val centerY: Float = (height / 2).toFloat()
        val holeSize: Float = dpToPx(180f)
        val hordiusSize: Float = dpToPx(10f)

        // The rectangle spans the centre minus and plus half the hole size; in a 400x800 px view
        // where dpToPx(180f) gives 360 px, it runs from 20,220 to 380,580.
        val rect = RectF(
            (centerX - holeSize/2), (centerY - holeSize/2),
            (centerX + holeSize/2), (centerY + holeSize/2)
        )

        // A transparent colour drawn with SRC_OUT clears the pixels it covers, leaving a
        // transparent opening in what the children drew.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
        canvas.drawRoundRect(rect, hordiusSize, hordiusSize,  paint)

    }
}
