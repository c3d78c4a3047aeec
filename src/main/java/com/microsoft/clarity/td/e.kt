package com.microsoft.clarity.td

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.dortavex.filament.R
import com.microsoft.clarity.rd.m

/** Keeps a scrolling view's end clear of the mini audio player while the player shows. */
class e private constructor() {
    companion object a {
        @JvmStatic
        fun b(controller: m, owner: LifecycleOwner, view: View) {
            val basePadding = view.paddingBottom
            controller.T().observe(owner) { mode ->
                val extra = if (mode != null) view.resources.getDimensionPixelSize(R.dimen.mini_player_height) else 0
                (view as? ViewGroup)?.clipToPadding = false
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + extra)
            }
        }
    }
}
