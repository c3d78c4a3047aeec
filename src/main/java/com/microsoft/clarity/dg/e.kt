/*
 * Builds the tutorial animators without starting them; the caller starts or sequences them.
 */
package com.microsoft.clarity.dg

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/** Entrance animators of the tutorial pages; each one ends with its view fully shown. */
object e {
    /** A container rises into place while it fades in. */
    @JvmStatic
    fun a(view: View): Animator = AnimatorSet().apply {
        // Fade and rise run together from l.c(24f, context) below the rest position to the rest
        // position itself.
        playTogether(
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, l.c(24f, view.context), 0f),
        )
        // Lasts 500 ms, slowing down toward the end.
        duration = 500
        interpolator = DecelerateInterpolator()
    }

    /** An indicator or label fades in after a short pause. */
    @JvmStatic
    fun b(view: View): Animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
        // Starts 150 ms after start() and runs for 350 ms, so it finishes 500 ms in, just as a's
        // set does.
        startDelay = 150
        duration = 350
    }
}

/** Hides the view and frees its space. */
fun View.e() = l.e(this)
