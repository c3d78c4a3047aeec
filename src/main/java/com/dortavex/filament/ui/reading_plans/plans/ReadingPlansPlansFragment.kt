/*
 * Lists the reading plans for one book: the book code from the navigation arguments starts a load
 * in the view model, whose resource LiveData is observed on the view lifecycle and whose
 * successful lists fill the RecyclerView adapter. A tapped row's plan is mapped through
 * com.microsoft.clarity.if_.f.a and handed to h2.
 */
package com.dortavex.filament.ui.reading_plans.plans

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.if_.b
import com.microsoft.clarity.if_.e
import com.microsoft.clarity.rd.m
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ReadingPlanDetail
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reading_plans_plans.*

class ReadingPlansPlansFragment :
    HiltReadingPlansPlansFragment(R.layout.fragment_reading_plans_plans) {

    private val navArgs: e by navArgs()

    private val viewModel by viewModels<ReadingPlansPlansViewModel>()

    @Inject
    lateinit var audioBibleServiceController: m

    private val adapter = b()

    // When the error has no message, q2 receives an empty string.
    private val plansObserver =
        Observer<f<List<ReadingPlanDetail>>> { resource ->
            resource.d(
                onSuccess = ::onGetPlansSuccess,
                onError = { errorResult -> q2(errorResult?.a() ?: "") },
                onLoading = ::t2,
                onLoadingFinished = ::a2
            )
        }

    override fun d2() {
        // loadPlans sets the loading value synchronously, so observing it afterwards still
        // delivers that value at once.
        viewModel.loadPlans(navArgs.a())
        viewModel.plansLiveData.observe(viewLifecycleOwner, plansObserver)
        com.microsoft.clarity.td.e.a.b(audioBibleServiceController, viewLifecycleOwner, rv)
    }

    override fun f2() {
        planTitle.text = navArgs.b()
        backBtn.setOnClickListener { handleBackClick(it) }
        rv.adapter = adapter
        // The row position indexes the adapter's current list from C().
        adapter.H { itemIndex ->
            h2(com.microsoft.clarity.if_.f.a(adapter.C()[itemIndex]))
        }
    }

    private fun handleBackClick(v: View){
        i2()
    }

    private fun onGetPlansSuccess(plans: List<ReadingPlanDetail>) {
        // The list is replaced as a whole, so every row is redrawn.
        adapter.G(plans)
        adapter.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The width is read again so that it follows the dimension for the new configuration.
        planHorizontalView.layoutParams = (planHorizontalView.layoutParams as FrameLayout.LayoutParams).apply {
            width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached from the old RecyclerView here.
        rv.adapter = null
        super.onDestroyView()
    }
}
