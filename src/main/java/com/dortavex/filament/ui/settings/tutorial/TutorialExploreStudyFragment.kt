/*
 * Sets up a tutorial screen in which layout changes of one accordion smooth-scroll a scroll view
 * down to the bottom edge of a second accordion. onConfigurationChanged raises a flag that
 * suppresses this scroll while the new layout settles. A coroutine clears that flag one second
 * after the latest layout pass that saw it set. Views are looked up through a per-id cache that is
 * emptied when the view hierarchy is destroyed.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R
import com.dortavex.filament.ui.custom.AccordionView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TutorialExploreStudyFragment : d(R.layout.fragment_tutorial_study) {

    /**
     * Keyed by view id and holds only views of the current hierarchy, because U1 empties it from
     * onDestroyView.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set only in onConfigurationChanged and cleared only by the coroutine that
     * scheduleScrollReset launches.
     */
    private var configurationChanged = false
    private var resetScrollJob: Job? = null

    // Clears the configuration-change flag one second after the latest layout change.
    private fun scheduleScrollReset() {
        // Cancelling the pending job restarts the wait, so the flag clears 1000 ms after the last
        // layout pass in a burst; passes at 0 and 400 ms clear it at 1400 ms.
        if (resetScrollJob?.isActive == true) resetScrollJob?.cancel()
        resetScrollJob = lifecycleScope.launch {
            delay(1000)
            configurationChanged = false
        }
    }

    override fun f2() {
        (findViewCached(q.b2) as ImageView).setOnClickListener { i2() }
        // Scrolls to the expanded accordion, except for layout passes caused by a configuration change.
        (findViewCached(q.S5) as AccordionView).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (!configurationChanged) {
                (findViewCached(q.d5) as ScrollView).post {
                    (findViewCached(q.d5) as ScrollView).smoothScrollTo(
                        0,
                        (findViewCached(q.R5) as AccordionView).bottom,
                    )
                }
            } else {
                scheduleScrollReset()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Set before the width change and super call, so the layout passes they trigger already
        // see the flag.
        configurationChanged = true
        (findViewCached(q.L5) as LinearLayout).also { c ->
            val params = c.layoutParams as LinearLayout.LayoutParams
            // The dimension is read from the current resources, so a configuration-specific value
            // applies after the change.
            params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
            // Reassigning layoutParams requests a new layout; mutating the params object alone
            // would not.
            c.layoutParams = params
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }

    // Finds a view in the fragment's root view, remembering every hit.
    fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Returns null when there is no view or no match; misses are not cached, so the lookup
            // repeats on the next call.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }
}
