/*
 * Onboarding trial screen with two buttons: back calls i2, and continue passes the destination
 * from p0.a.a() to h2. Views are found through a cache that fills on the first lookup for each id
 * and is emptied when the view is destroyed.
 */
package com.dortavex.filament.ui.onboarding

import android.view.View
import com.google.android.material.button.MaterialButton
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.te.p0
import com.microsoft.clarity.ud.d
import com.dortavex.filament.R

class OnboardingTrialFragment : d(R.layout.fragment_onboarding_trial) {
    // Views looked up by id, cached until the view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // <editor-fold desc="Event handlers">
    private fun onBackClick(it: View) = i2()
    /**
     * Continue leads to the destination that p0.a.a() builds.
     */
    private fun onContinueClick(it: View) = navigateToNext()
    // </editor-fold desc="Event handlers">

    // <editor-fold desc="Navigation">
    private fun navigateToNext() = h2(p0.a.a())
    // </editor-fold desc="Navigation">

    override fun f2() {
        (findCachedViewById(q.z3) as MaterialButton).setOnClickListener(::onBackClick)
        (findCachedViewById(q.A3) as MaterialButton).setOnClickListener(::onContinueClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // U1 empties the cache after the view is destroyed, so a recreated view gets fresh
        // lookups.
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }

    /**
     * Lookups that find nothing, or that run while there is no view, are not cached.
     */
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
