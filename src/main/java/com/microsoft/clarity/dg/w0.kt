/*
 * Each style names the four animation resources that a navigation transition uses: enter, exit,
 * pop enter and pop exit.
 */
package com.microsoft.clarity.dg

import androidx.annotation.AnimRes
import com.dortavex.filament.R

/** How a screen comes in and goes out when the base fragment navigates. */
enum class w0(
    @AnimRes val enter: Int,
    @AnimRes val exit: Int,
    @AnimRes val popEnter: Int,
    @AnimRes val popExit: Int
) {
    HORIZONTAL(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right),
    /**
     * The screen below stays put while the new one slides up, and the new one slides down again on
     * return.
     */
    VERTICAL(R.anim.slide_in_up, R.anim.stay, R.anim.stay, R.anim.slide_out_down),
    FADE(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
}
