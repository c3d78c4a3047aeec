/*
 * Observes the controller's state on the owner's lifecycle and adds the mini_player_height
 * dimension to the view's bottom padding while the state counts as open.
 */
package com.microsoft.clarity.td

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.dortavex.filament.R
import com.microsoft.clarity.rd.m

/** Keeps a scrolling view's content clear of the mini audio player while the player is open. */
class e {
    companion object a {
        fun b(controller: m, owner: LifecycleOwner, view: View) {
            // Captured once at setup, so each update sets basePadding plus the extra instead of
            // stacking onto the current padding.
            val basePadding = view.paddingBottom
            controller.O().observe(owner, androidx.lifecycle.Observer<com.microsoft.clarity.rd.a?> { state ->
                val open = controller.j0() && state != null && state != com.microsoft.clarity.rd.a.Stop
                val extra = if (open) view.resources.getDimensionPixelSize(R.dimen.mini_player_height) else 0
                (view as? ViewGroup)?.clipToPadding = !open
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + extra)
            })
        }
    }
}
