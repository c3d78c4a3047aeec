/*
 * Shows reading plans in a list, or a start button when there are none, and opens a plan when the
 * list reports a click. d2 asks the view model for plans and observes its state for the view's
 * lifetime, sending each state to a success, error, loading or loading-finished handler. f2
 * connects the adapter and the click listeners. The list width is reapplied on each configuration
 * change.
 */
package com.dortavex.filament.ui.reading_plans.manage

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.microsoft.clarity.ff.b
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reading_plans_manage.*

class ReadingPlansManageFragment : HiltReadingPlansManageFragment(R.layout.fragment_reading_plans_manage) {

    private val viewModel: ReadingPlansManageViewModel by viewModels()
    @Inject
    lateinit var audioBibleServiceController: m
    private val adapter = b()

    // If error is null, or its a() returns null, q2 receives an empty string instead.
    private val plansObserver = Observer<com.microsoft.clarity.gd.f<List<com.microsoft.clarity.ff.a>>> { resource ->
        resource.d(
            onSuccess = ::onGetReadingPlansSuccess,
            onError = { error -> q2(error?.a() ?: "") },
            onLoading = ::t2,
            onLoadingFinished = ::a2
        )
    }

    override fun d2() {
        viewModel.loadPlans()
        viewModel.uiState.observe(viewLifecycleOwner, plansObserver)

        e.a.b(audioBibleServiceController, viewLifecycleOwner, rv)
    }

    override fun f2() {
        rv.adapter = adapter
        adapter.E { plan ->
            h2(com.microsoft.clarity.ff.e.a.a(plan))
        }

        btnStart.setOnClickListener {
            // Emit value 2 and then reset to -1
            com.microsoft.clarity.qd.a.j().value = 2
            com.microsoft.clarity.qd.a.j().value = -1
        }
    }

    private fun onGetReadingPlansSuccess(plans: List<com.microsoft.clarity.ff.a>) {
        adapter.D(plans)
        adapter.notifyDataSetChanged()

        // Exactly one of btnStart and rv is visible: zero plans gives the button VISIBLE and rv
        // GONE, and any plans give the reverse.
        btnStart.visibility =
            if (plans.isEmpty()) View.VISIBLE else View.GONE

        rv.visibility =
            if (plans.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The cast assumes rv's parent is a LinearLayout, and the width is read from resources
        // again so a value for the new configuration applies.
        val params = rv.layoutParams as LinearLayout.LayoutParams
        params.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        rv.layoutParams = params
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached here so it no longer
        // holds on to the destroyed list.
        rv.adapter = null
        super.onDestroyView()
    }
}
