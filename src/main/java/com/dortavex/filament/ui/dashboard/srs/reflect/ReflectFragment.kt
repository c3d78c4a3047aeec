/*
 * Shows a list of BookComponent items taken from a view model shared with an enclosing
 * DashboardFragment when one is found. onViewCreated attaches the fragment-lifetime adapter, sets
 * its per-position handler and observes devoComponents. Each emission goes through
 * updateComponents, which swaps the adapter contents and toggles tvEmpty. onDestroyView detaches
 * the adapter from the list.
 */
package com.dortavex.filament.ui.dashboard.srs.reflect

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.be.b
import com.microsoft.clarity.be.d
import com.microsoft.clarity.dg.g
import com.microsoft.clarity.dg.k
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reflect.*

class ReflectFragment : HiltReflectFragment(R.layout.fragment_reflect) {

    // Injected by Hilt and passed, with the view lifecycle and list, to e.b in onViewCreated.
    @Inject lateinit var audioBibleServiceController: m

    // Shares the view model of the enclosing DashboardFragment, falling back to this fragment.
    private val viewModel: DashboardViewModel by viewModels(
        ownerProducer = owner@{
            var current: Fragment = this@ReflectFragment
            // Climbs at most nine ancestors; e.g. ReflectFragment inside a pager inside
            // DashboardFragment returns DashboardFragment on the second pass.
            repeat(9) {
                try {
                    val next = current.requireParentFragment()
                    if (next is DashboardFragment) return@owner next
                    current = next
                } catch (e: Exception) {
                    // requireParentFragment throws when the chain ends without a parent; the error
                    // is logged and this fragment owns the view model.
                    FirebaseCrashlytics.getInstance()
                        .recordException(e)
                    return@owner this@ReflectFragment
                }
            }
            this@ReflectFragment
        }
    )

    private val adapter = b()

    private val componentsObserver = Observer<List<BookComponent>> { updateComponents(it) }
    // Clears before refilling, so an empty list leaves no stale rows.
    fun updateComponents(components: List<BookComponent>) {
        adapter.G(emptyList())
        if (components.isNotEmpty()) {
            tvEmpty.g()
            adapter.G(components)
        } else {
            tvEmpty.k()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv.adapter = adapter
        adapter.H { position ->
            h2(
                d.a(adapter.C()[position])
            )
        }

        viewModel.devoComponents.observe(viewLifecycleOwner, componentsObserver)

        // 16 sp scaled by the user multiplier; 1.25 gives 20 sp.
        tvEmpty.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            com.microsoft.clarity.md.b.e().sizeMultiplier * 16f
        )
        
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            rv
        )
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detaching keeps it from retaining the destroyed list.
        rv.adapter = null
        super.onDestroyView()
    }
}
