/*
 * One static tutorial row, made of an index badge beside a line of text. animateState forwards the
 * active state to the nested CircularTutorialIndexView and tweens this row's text colour with the
 * same duration rule, so the badge and the text switch together.
 */
package com.dortavex.filament.ui.tutorials.static_tutorial

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.dortavex.filament.R.id as ViewIds
import com.dortavex.filament.R

class ItemStaticTutorialPointView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    companion object {}

    init {
        // attachToRoot true adds the inflated children to this frame, which the lookups by id
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.item_static_tutorial_point, this, true)
    }

    fun setText(@StringRes text: Int) {
        findViewById<TextView>(ViewIds.pointText).setText(text)
    }

    fun setIndex(@StringRes index: Int) {
        findViewById<CircularTutorialIndexView>(ViewIds.pointIndexView).setIndex(index)
    }

    fun animateState(isActive: Boolean, animate: Boolean) {
        findViewById<CircularTutorialIndexView>(ViewIds.pointIndexView).animateState(isActive, animate)
        // Inside with, resources and currentTextColor resolve on the TextView. The colour runs to
        // theme_black when active or grey_93 when inactive.
        with(findViewById<TextView>(ViewIds.pointText)) {
            val colorValueAnimator =
                ObjectAnimator.ofInt(
                    this,
                    "textColor",
                    this.currentTextColor,
                    resources.getColor(
                        if (isActive) R.color.theme_black else R.color.grey_93,
                        null,
                    ),
                )
            colorValueAnimator.setEvaluator(ArgbEvaluator())
            // When animate is false, 1 ms lets the new colour appear at once.
            colorValueAnimator.duration = if (animate) 500 else 1
            colorValueAnimator.start()
        }
    }
}
