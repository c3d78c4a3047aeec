/*
 * Lists the study-note sub-components of book components in a RecyclerView. New component lists
 * arrive through the dashboard view model's LiveData. A list that was already shown comes back
 * from this fragment's own view model when the view is rebuilt. populateComponents stores the
 * components, flattens their sub-components and hands them to the shared adapter.
 */
package com.dortavex.filament.ui.dashboard.srs.study.notes

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.fd.q
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.microsoft.clarity.xd.a
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

class StudyStudyNotesFragment : Hilt_StudyStudyNotesFragment(R.layout.fragment_study_study_notes) {

    @Inject
    lateinit var audioBibleServiceController: m

    private val viewModel by viewModels<StudyStudyNotesViewModel>()
    private val dashboardViewModel: DashboardViewModel by viewModels(ownerProducer = {
        // Scope to the nearest enclosing DashboardFragment (at most 9 levels up), else to this fragment
        var owner: Fragment = this
        var parent: Fragment = this
        for (level in 0 until 9) {
            // requireParentFragment throws when the chain ends. The catch logs the exception and
            // stops the search, so owner stays this fragment.
            try {
                parent = parent.requireParentFragment()
                if (parent is DashboardFragment) {
                    owner = parent
                    break
                }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                break
            }
        }
        owner
    })

    private val adapter = a()

    fun populateComponents(components: List<BookComponent>) {
        viewModel.components = components
        // The adapter is given an empty list before the new flattened list.
        adapter.D(emptyList())

        val subComponents = mutableListOf<BookSubComponent>()

        // A component whose subComponents is null adds nothing. Components with 2, null and 1
        // sub-components give 3 rows, kept in order.
        components.forEachIndexed { index, _ ->
            subComponents += components[index].subComponents ?: emptyList()
        }
        adapter.D(subComponents)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment-scoped view model outlives the view, so a rebuilt view shows the previous
        // components at once.
        viewModel.components?.let { populateComponents(it) }

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not register a second observer.
        dashboardViewModel.studyNoteComponents.observe(viewLifecycleOwner, componentsObserver)

        requireView().findViewById<RecyclerView>(R.id.rvStudyNotes).also {
            it.adapter = adapter
            e.b(audioBibleServiceController, this, it)
        }
    }

    private val componentsObserver = Observer<List<BookComponent>> {

        populateComponents(it)

    }

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view. Clearing it here, while
        // requireView still works, stops the RecyclerView from staying attached to it.
        requireView().findViewById<RecyclerView>(R.id.rvStudyNotes).adapter = null
        super.onDestroyView()
    }
}
