/*
 * Shows the people components of study mode in a RecyclerView, fed from a DashboardViewModel
 * shared with the nearest DashboardFragment ancestor. onViewCreated attaches the adapter, sets a
 * click handler, observes profileComponents for the view's lifetime and wires the audio controller
 * to the list. Each emission passes through showComponents, which refills the adapter and
 * refreshes it, and onDestroyView detaches the adapter.
 */
package com.dortavex.filament.ui.dashboard.srs.study.people

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.dg.g
import com.microsoft.clarity.dg.k
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.be.b
import com.microsoft.clarity.ge.d
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Displays the people components of the study mode in a list
 */
class StudyPeopleFragment : Hilt_StudyPeopleFragment(R.layout.fragment_study_people) {

    // Shares the view model of the enclosing DashboardFragment, searching up to 9 parent levels
    private val viewModel: DashboardViewModel by viewModels({
        // owner starts as this, so if no DashboardFragment is found within nine levels the view
        // model is scoped to this fragment alone.
        var owner: Fragment = this
        var parent: Fragment = this
        for (i in 0 until 9) {
            try {
                parent = parent.requireParentFragment()
                if (parent is DashboardFragment) {
                    owner = parent
                    break
                }
            } catch (exception: Exception) {
                // requireParentFragment throws once the chain runs out; the exception is logged
                // and the search stops with the current owner.
                FirebaseCrashlytics.getInstance().recordException(exception)
                break
            }
        }
        owner
    })
    private val adapter = b()
    
    @Inject
    lateinit var audioBibleServiceController: m

    private val componentsObserver = Observer<List<BookComponent>> {
        showComponents(it)
    }

    /**
     * Shows the given components in the list view, or the empty view if there
     * are none
     */
    fun showComponents(components: List<BookComponent>) {
        adapter.G(listOf())
        if (components.isNotEmpty()) {
            requireView().findViewById<TextView>(q.C6).g()
            adapter.G(components)
        } else {
            requireView().findViewById<TextView>(q.C6).k()
        }
        // A full refresh is signalled because the whole list may have been replaced.
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds the adapter to the list view and sets the components observed on the viewModel
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.rvStudyList).adapter = adapter
        // The handler's argument indexes adapter.C(), and that item is cast to BookComponent.
        adapter.H {
            h2(d.a.a(adapter.C()[it] as BookComponent))
        }
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed and avoids
        // duplicate observers when the view is recreated.
        viewModel.profileComponents.observe(viewLifecycleOwner, componentsObserver)
        // The base size of 16sp is scaled by sizeMultiplier, so a multiplier of 1.5 gives 24sp.
        requireView().findViewById<TextView>(q.C6)
            .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)

        // Setup audio bible controller
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            requireView().findViewById<RecyclerView>(R.id.rvStudyList)
        )
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached before the
        // view goes away.
        requireView().findViewById<RecyclerView>(R.id.rvStudyList).adapter = null
        super.onDestroyView()
    }
}
