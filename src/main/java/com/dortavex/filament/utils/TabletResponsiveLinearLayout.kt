/*
 * Sizes a LinearLayout from the screen's height in dp. Tall screens get a fixed tablet height from
 * resources; shorter ones fill the parent through weight. The sizing is redone on attach and on
 * each configuration change.
 */
package com.dortavex.filament.utils

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dortavex.filament.R

const val MIN_TABLET_HEIGHT = 880
const val MAX_TABLET_HEIGHT = 944
class TabletResponsiveLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private fun updateLayoutSize() {
        // For example, 1800 px at density 2.0 is 900 dp, which falls in the range from 880 up to
        // 944 and picks tablet_min_height.
        val heightInDp = resources.displayMetrics.heightPixels / resources.displayMetrics.density
        // The parent must supply LinearLayout.LayoutParams, otherwise this cast throws.
        val layoutParams = layoutParams as LayoutParams
        val height: Int
        when  {
            heightInDp >= MAX_TABLET_HEIGHT -> {
                height = resources.getDimensionPixelSize(R.dimen.tablet_max_height)
            }
            heightInDp >= MIN_TABLET_HEIGHT -> {
                height = resources.getDimensionPixelSize(R.dimen.tablet_min_height)
            }
            else -> {
                height = LayoutParams.MATCH_PARENT
                layoutParams.weight = 1f
            }
        }
        layoutParams.height = height
        if (height != LayoutParams.MATCH_PARENT) {
            // Fixed heights clear the weight, so a weight of 1 left by an earlier short-screen
            // pass does not stretch them.
            layoutParams.weight = 0f
        }
        setLayoutParams(layoutParams)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The call waits for attach, when the parent has assigned layoutParams.
        updateLayoutSize()
    }
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Rotation changes heightPixels, so the branch is chosen again.
        updateLayoutSize()
        super.onConfigurationChanged(newConfig)
    }
}
