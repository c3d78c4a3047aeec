/*
 * Grid layout manager whose span count is the available space divided by a column width,
 * recomputed before each child layout. The width comes from a dimension resource or defaults to 48
 * dp. The last viewport size and column width are cached, so the span count is set again only when
 * one of them changes.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A custom GridLayoutManager that auto-fits the span count into given element width
 */
class GridAutoFitLayoutManager(private var context: Context) : GridLayoutManager(context, 1) {
    private var columnWidth = 0f

    private var lastWidth = -1
    private var lastHeight = -1
    private var lastColumnWidth = -1f

    init {
        // Sets the 48 dp default first, and the secondary constructor's body then overrides it
        // with a resource.
        setColumnWidth(-1)
    }

    private fun updateSpanCount() {
        val viewportWidth = width
        // Until the RecyclerView has a size, the span count keeps its previous value, which is 1
        // at the start.
        if (viewportWidth <= 0) return

        val viewportHeight = height
        if (viewportHeight <= 0) return

        val columnW = columnWidth
        if (columnW <= 0) return
        if ((viewportWidth != lastWidth) || (viewportHeight != lastHeight) || (columnW != lastColumnWidth)) {
            val orientation = orientation
            val totalSpace: Int
            // Vertical grids fit columns across the width and horizontal ones across the height,
            // with padding subtracted in both cases.
            totalSpace = if (orientation == VERTICAL) {
                viewportWidth - paddingRight - paddingLeft
            } else {
                viewportHeight - paddingTop - paddingBottom
            }
            // Example: 400 px wide with 16 px padding on each side and 96 px columns gives
            // floor(368 / 96) = 3, and space narrower than one column still gives 1.
            val spanCount = Math.max(1, Math.floor((totalSpace / columnWidth).toDouble()).toInt())
            this.spanCount = spanCount
            lastColumnWidth = columnWidth
            lastWidth = viewportWidth
            lastHeight = viewportHeight

        }
    }

    private fun setColumnWidth(columnWidthResId: Int) {
        // A negative argument selects the 48 dp default, converted to pixels with the display
        // metrics.
        columnWidth = if (columnWidthResId >= 0) {
            context.resources.getDimension(columnWidthResId)
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                context.resources.displayMetrics
            )
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The span count must be set before the parent lays out children, so a changed count
        // applies in the same pass.
        updateSpanCount()
        super.onLayoutChildren(recycler, state)
    }

    /**
     * columnWidth here is a dimension resource id, not a size.
     */
    constructor(context: Context, columnWidth: Int) : this(context) {
        this.context = context
        setColumnWidth(columnWidth)
    }
}
