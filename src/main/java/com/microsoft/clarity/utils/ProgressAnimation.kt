/*
 * Sets the bar's progress on each frame from the animation's interpolated time.
 */
package com.microsoft.clarity.utils

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/** Moves a progress bar from [from] to [to]. */
class ProgressAnimation(private val bar: ProgressBar, private val from: Int, private val to: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Example: from 20 to 80 at time 0.5 gives 50; toInt drops any fraction.
        bar.progress = (from + (to - from) * interpolatedTime).toInt()
    }
}
