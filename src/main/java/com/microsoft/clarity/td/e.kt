package com.microsoft.clarity.td

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dortavex.filament.R
import com.microsoft.clarity.rd.m

/** Keeps a screen's content clear of the Audio Bible mini player. */
class e private constructor() {
    companion object a {
        /**
         * While the player of [controller] plays, pauses or buffers, [view] gets bottom padding
         * the height of the mini player, so its end can be scrolled above it.
         */
        fun b(controller: m, owner: LifecycleOwner, view: View) {
            val basePadding = view.paddingBottom
            val playerHeight = view.resources.getDimensionPixelSize(R.dimen.mini_player_height)
            controller.O().observe(owner) { state ->
                val playerShown = state != null && state != com.microsoft.clarity.rd.a.Stop
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
                    basePadding + if (playerShown) playerHeight else 0)
                if (view is android.view.ViewGroup) view.clipToPadding = !playerShown
            }
        }
    }
}
