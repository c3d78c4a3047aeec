/*
 * Shows book components in a RecyclerView, fed by the themeComponents data of a DashboardViewModel
 * shared with an enclosing DashboardFragment. In onViewCreated the adapter is attached and given a
 * click handler, then the observer is registered, so each emission reaches showComponents. The
 * adapter outlives each view, so onDestroyView detaches it.
 */
package com.dortavex.filament.ui.dashboard.srs.study.themes

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.microsoft.clarity.dg.l
import com.microsoft.clarity.fd.q
import androidx.lifecycle.Observer
import com.microsoft.clarity.be.b
import com.microsoft.clarity.ie.d
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.microsoft.clarity.ud.f
import com.dortavex.filament.R
import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.ui.dashboard.DashboardFragment
import com.dortavex.filament.ui.dashboard.DashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

class StudyThemesFragment :
    Hilt_StudyThemesFragment(R.layout.fragment_study_themes) {

    @Inject
    lateinit var audioBibleServiceController: m

    /**
     * Created once per fragment instance, so the same adapter is reattached to each new view.
     */
    private val adapter = b()

    // Shares the view model of the enclosing DashboardFragment, searched at most nine parent levels up
    private val viewModel: DashboardViewModel by viewModels(
        ownerProducer = {
            var tempParentFragment: Fragment = this
            var owner: Fragment = this
            for (i in 0 until 9) {
                try {
                    // Each pass climbs one level, so a DashboardFragment two levels up is found on
                    // the second pass. When no parent is left, requireParentFragment throws, and
                    // the search stops with owner still this fragment.
                    tempParentFragment = tempParentFragment.requireParentFragment()
                    if (tempParentFragment is DashboardFragment) {
                        owner = tempParentFragment
                        break
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    break
                }
            }
            owner
        }
    )

    private val componentsObserver = Observer<List<BookComponent>> {
        showComponents(it)
    }

    fun showComponents(components: List<BookComponent>) {
        adapter.G(listOf())
        // Both branches look up the same q.C6 TextView, but only a non-empty list is passed on to
        // the adapter.
        if (components.isNotEmpty()) {
            val texts = requireView().findViewById<TextView>(q.C6)
            l.g(texts)
            adapter.G(components)
        } else {
            val texts = requireView().findViewById<TextView>(q.C6)
            l.k(texts)
        }
        // Runs in both branches because G was called in either case.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvStudyList)
        recyclerView.adapter = adapter

        adapter.H { position ->
            val component = adapter.C()[position]
            h2(d.a.a(component))
        }

        // Tied to viewLifecycleOwner, so the observer goes with the view and is registered again
        // on the next onViewCreated.
        viewModel.themeComponents.observe(viewLifecycleOwner, componentsObserver)

        val themeName = requireView().findViewById<TextView>(q.C6)
        // 16sp times sizeMultiplier, so a multiplier of 1.25 gives 20sp.
        themeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * com.microsoft.clarity.md.b.e().sizeMultiplier)

        e.a.b(audioBibleServiceController, viewLifecycleOwner, recyclerView)
    }

    override fun onDestroyView() {
        // requireView still works here because super.onDestroyView runs after this line.
        requireView().findViewById<RecyclerView>(R.id.rvStudyList).adapter = null
        super.onDestroyView()
    }
}
