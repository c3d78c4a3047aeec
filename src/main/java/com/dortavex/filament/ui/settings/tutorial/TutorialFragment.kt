/*
 * Wires click listeners onto six text views of a tutorial menu. Five pass a value from t0 to h2,
 * and one passes a string resource id to o2. Views come from a per-id cache that is cleared when
 * the view is destroyed.
 */
package com.dortavex.filament.ui.settings.tutorial

import android.view.View
import android.widget.TextView
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.qe.t0
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R

class TutorialFragment : d(R.layout.fragment_tutorial) {

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun f2() {
        (findViewCached(q.B5) as TextView).setOnClickListener { h2(t0.d()) }
        (findViewCached(q.D5) as TextView).setOnClickListener { h2(t0.h()) }
        (findViewCached(q.y5) as TextView).setOnClickListener {
            // The resource id is passed, not the resolved string.
            o2(R.string.dortavex_bible_web_page_url)
        }
        (findViewCached(q.T5) as TextView).setOnClickListener { h2(t0.g()) }
        (findViewCached(q.K5) as TextView).setOnClickListener { h2(t0.e()) }
        (findViewCached(q.P5) as TextView).setOnClickListener { h2(t0.f()) }
    }

    // Finds a view in the fragment's root view, remembering every hit.
    fun findViewCached(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Misses are not cached, so a missing view is searched for again on every call.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super so that no stale view references outlive the hierarchy.
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }

    companion object
}
