/*
 * Darkens the layout's whole area with a translucent paint and cuts a rounded see-through hole
 * over each child tagged "transparent", before any child is drawn. Only these children get holes;
 * untagged children get none. The software layer set in init lets the CLEAR transfer mode erase
 * pixels in this view's own layer. dispatchDraw paints the mask and holes first, so
 * super.dispatchDraw then draws every child on top of them.
 */
package com.dortavex.filament.ui.pagescanning

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.microsoft.clarity.dg.l
import com.dortavex.filament.R

/**
 *
 * A [ConstraintLayout] which darkens its area and cuts transparent rounded boxes over the
 * children tagged "transparent".
 *
 */
class DarkConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.alpha_black)
        }

        val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            color = context.getColor(R.color.red_FE)
        }

        children.forEach { v ->
            if (v.tag == "transparent") {
                canvas.drawRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), maskPaint)
                val radius = l.c(8f, context)
                // Child left, top, right and bottom are in this layout's coordinates, the same
                // space as the canvas, so each hole lines up with its child.
                canvas.drawRoundRect(
                    RectF(
                        v.left.toFloat(),
                        v.top.toFloat(),
                        v.right.toFloat(),
                        v.bottom.toFloat()
                    ),
                    radius,
                    radius,
                    clearPaint
                )
            }
        }
        super.dispatchDraw(canvas)
    }
}
