/*
 * Circular outline that cross-fades between an active and an inactive outline view, with the
 * active one's background replaceable by any drawable resource. It uses the same reset-then-fade
 * alpha pattern as the index badge but has no text.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.dortavex.filament.R.id as ViewIds
import com.dortavex.filament.R

class CircularTutorialOutlineView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_circular_tutorial_outline, this)
    }

    /**
     * Only activeOutline receives the drawable; inactiveOutline keeps its layout background.
     */
    fun setActiveDrawable(@DrawableRes drawable: Int) {
        findViewById<View>(ViewIds.activeOutline).background =
            ResourcesCompat.getDrawable(resources, drawable, null)
    }

    fun animateState(isActive: Boolean, animate: Boolean) {
        run {
            val view = findViewById<View>(ViewIds.activeOutline)
            view.alpha = if (isActive) 0f else 1f
            view.animate().setDuration(if (animate) 500 else 1).alpha(if (isActive) 1f else 0f)
        }
        run {
            val view = findViewById<View>(ViewIds.inactiveOutline)
            view.alpha = if (isActive) 1f else 0f
            // This fade sets no duration, so it runs at the default length whatever animate is.
            view.animate().alpha(if (!isActive) 1f else 0f)
        }
    }
}
