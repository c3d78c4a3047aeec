/*
 * Each change of translationY asks for a new layout, and onMeasure adds the upward shift to the
 * height the parent offers.
 */
package com.dortavex.filament.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that grows by as much as it is moved up (a negative translationY), so its bottom stays
 * at the bottom of its parent while the navigation bar slides it up over the SRS panel's header.
 */
class IncreaseHeightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun setTranslationY(translationY: Float) {
        super.setTranslationY(translationY)
        // Translation alone does not remeasure a view, so without this call the height would lag
        // behind the slide.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A translationY of -120 gives 120 extra pixels; a downward shift gives none.
        val extra = (-translationY).toInt().coerceAtLeast(0)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED spec carries no height to grow, so it is passed on as it is. Otherwise
        // the mode is kept, so EXACTLY 800 becomes EXACTLY 920.
        val spec = if (extra > 0 && mode != MeasureSpec.UNSPECIFIED)
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + extra, mode) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
