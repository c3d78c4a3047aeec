package com.dortavex.filament.ui.pagescanning

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.microsoft.clarity.analysis.ViewBounds as BoxRect
import com.microsoft.clarity.dg.l

class CanvasView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val boxPairs = mutableListOf<Pair<BoxRect, BoxRect>>() // Stores the pairs of boxes
    private val redPaint = Paint()
    private val greenPaint = Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Red outlines the first box of each pair, green the second
        redPaint.strokeWidth = l.c(1f, context)
        redPaint.color = Color.RED
        redPaint.style = Paint.Style.STROKE

        greenPaint.strokeWidth = l.c(1f, context)
        greenPaint.color = Color.GREEN
        greenPaint.style = Paint.Style.STROKE

        // Draw each box pair
        for (pair in boxPairs) {
            // Each box spans x..x+width and y..y+height, so x=10, width=20 draws from 10 to 30.
            canvas.drawRect(pair.first.x.toFloat(), pair.first.y.toFloat(), (pair.first.x + pair.first.width).toFloat(), (pair.first.y + pair.first.height).toFloat(), redPaint)
            canvas.drawRect(pair.second.x.toFloat(), pair.second.y.toFloat(), (pair.second.x + pair.second.width).toFloat(), (pair.second.y + pair.second.height).toFloat(), greenPaint)
        }
    }

    // Method to update the boxes and trigger a redraw
    fun setBoxes(boxes: List<Pair<BoxRect, BoxRect>>) {
        // Clearing first replaces the previous set instead of adding to it, so an empty list
        // erases every box on the next draw.
        boxPairs.clear()
        boxPairs.addAll(boxes)
        // Only marks the view dirty; onDraw runs later on the UI thread with the new list.
        invalidate() // Trigger a redraw
    }
}
