/*
 * Circular badge showing a tutorial step's index. It switches between an active and an inactive
 * look by cross-fading two circle views and tweening the label's text colour. Inflating the layout
 * in init attaches its children to this frame, so the id lookups in the methods find them.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.dortavex.filament.R.id as ViewIds
import com.dortavex.filament.R

class CircularTutorialIndexView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_circular_tutorial_index, this)
    }

    /**
     * When animate is false, a 1 ms duration is used instead of 0, so the change still goes
     * through the animators but lands at once.
     */
    fun animateState(isActive: Boolean, animate: Boolean) {
        run {
            val view = findViewById<View>(ViewIds.activeCircle)
            // Alpha is first reset to the opposite end so every call shows a full fade. For
            // example, activating always runs from 0 to 1, even if the circle was already visible.
            view.alpha = if (isActive) 0f else 1f
            view.animate().setDuration(if (animate) 500 else 1).alpha(if (isActive) 1f else 0f)
        }
        run {
            val view = findViewById<View>(ViewIds.inactiveCircle)
            view.alpha = if (isActive) 1f else 0f
            // No duration is set here, so this fade uses the animator's default length even when
            // animate is false.
            view.animate().alpha(if (!isActive) 1f else 0f)
        }
        run {
            val textView = findViewById<TextView>(ViewIds.indexText)
            // Tweens textColor from the current colour to white when active or black when
            // inactive. ArgbEvaluator blends each channel so the in-between values are real
            // colours.
            val colorValueAnimator = ObjectAnimator.ofInt(
                textView,
                "textColor",
                textView.currentTextColor,
                resources.getColor(if (isActive) android.R.color.white else android.R.color.black, null)
            )
            colorValueAnimator.setEvaluator(ArgbEvaluator())
            colorValueAnimator.duration = if (!animate) 1 else 500
            colorValueAnimator.start()
        }
    }

    fun setIndex(@StringRes index: Int) {
        findViewById<TextView>(ViewIds.indexText).setText(index)
    }
}
