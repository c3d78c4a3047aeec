/*
 * Shows reading-plan categories in a grid with 2 columns on tablets and 1 otherwise. The view
 * model is asked to load categories, and its categories LiveData is observed with the view
 * lifecycle. Each resource goes to a success, error, loading or loading-finished handler, and on
 * success the adapter's list is replaced. A callback on the adapter gets a position, looks up that
 * item and passes an action built from its id and name to an inherited method. The decoration is
 * kept in a field so that a configuration change can remove it before a new layout manager and
 * decoration are installed.
 */
package com.dortavex.filament.ui.reading_plans.category

import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.microsoft.clarity.cf.c
import com.microsoft.clarity.dg.n0
import com.microsoft.clarity.gd.f
import androidx.lifecycle.Observer
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ReadingPlanCategory
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_reading_plans_categories.*

class ReadingPlansCategoriesFragment :
    HiltReadingPlansCategoriesFragment(
        R.layout.fragment_reading_plans_categories
    ) {

    @Inject lateinit var audioBibleServiceController: m

    private val viewModel by viewModels<ReadingPlansCategoriesViewModel>()
    // The adapter is a field that outlives the view, which is why onDestroyView detaches it from
    // the RecyclerView.
    private val adapter = c()
    private val categoriesObserver = Observer<f<List<ReadingPlanCategory>>>(::onCategoriesResource)
    // This is null until f2 sets it; the !! uses in onConfigurationChanged assume f2 has already
    // run.
    private var itemDecoration: n0? = null

    override fun d2() {
        // Loading is requested before observing; LiveData sends its latest value to a newly added
        // observer, so a result that arrives first is not lost.
        viewModel.loadCategories()
        viewModel.categories.observe(viewLifecycleOwner, categoriesObserver)
        e.a.b(audioBibleServiceController, viewLifecycleOwner, rv)
    }

    @Suppress("MagicNumber")
    override fun f2() {
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(
            requireActivity(),
            getSpanCount()
        )
        itemDecoration = n0(
            resources.getDimensionPixelOffset(R.dimen.spacing_normal),
            getSpanCount(),
            false
        )
        rv.addItemDecoration(
            itemDecoration!!
        )

        adapter.G {
            // The received position indexes the adapter's current list, so it must be in range for
            // that list; a null name becomes an empty string.
            adapter
                .C()[it]
                .let { item ->
                    h2(
                        com.microsoft.clarity.cf.e.a.a(
                            item.id,
                            item.name.orEmpty()
                        )
                    )
                }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val maxWidthParams = (rlMaxWidth.layoutParams as FrameLayout.LayoutParams).also {
            it.width = resources
                .getDimension(R.dimen.tab_horizontal_width)
                .toInt()
        }
        rlMaxWidth.layoutParams = maxWidthParams

        // Rebuild the grid and its spacing for the span count of the new configuration
        val manager = GridLayoutManager(
            requireActivity(),
            getSpanCount()
        )

        // Removing the old decoration first keeps two decorations from each adding spacing.
        rv.removeItemDecoration(
            itemDecoration!!
        )

        rv.layoutManager = manager

        itemDecoration = n0(
            resources.getDimensionPixelOffset(R.dimen.spacing_normal),
            getSpanCount(),
            false
        )
        rv.addItemDecoration(
            itemDecoration!!
        )
        super.onConfigurationChanged(newConfig)
    }

    private fun getSpanCount(): Int =
        if (resources.getBoolean(R.bool.isTablet)) {
            2
        } else {
            1
        }

    private fun onCategoriesResource(resource: f<List<ReadingPlanCategory>>) {
        resource.d(
            onSuccess = ::onGetCategoriesSuccess,
            onError = { q2(it?.a().orEmpty()) },
            onLoading = ::t2,
            onLoadingFinished = ::a2
        )
    }

    private fun onGetCategoriesSuccess(categoryList: List<ReadingPlanCategory>) {
        adapter.apply {
            H(categoryList)
            // The whole list is redrawn because no diff is computed when the list is replaced.
            notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter releases the RecyclerView, which would otherwise stay reachable
        // through the adapter field after the view is destroyed.
        rv.adapter = null
        super.onDestroyView()
    }
}
