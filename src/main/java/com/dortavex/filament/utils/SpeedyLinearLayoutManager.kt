/*
 * Provides a LinearLayoutManager whose smoothScrollToPosition uses its own scroller with a much
 * faster per-pixel speed. A new scroller is created for each call, targeted at the position and
 * started.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A Speedy version of [LinearLayoutManager]: its smooth scroller takes
 * 1 / densityDpi milliseconds per pixel.
 */
class SpeedyLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    class SmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // One inch of scrolling takes 1 ms, since an inch is densityDpi pixels. For example,
            // at 440 dpi, 880 px take about 2 ms.
            return 1.0f / displayMetrics.densityDpi
        }

    }
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: RecyclerView.SmoothScroller = SmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
