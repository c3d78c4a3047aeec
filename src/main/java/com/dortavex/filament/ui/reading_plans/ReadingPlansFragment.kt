/*
 * Shows reading-plan screens inside a nested navigation host and uses a spinner as the tab bar
 * above them. The tab list depends on whether a user is signed in: two entries when signed out and
 * three when signed in. Picking a spinner entry navigates the nested host, and each destination
 * change moves the spinner selection back to the matching entry. When the category list loads, it
 * sets the graph's start screen and the spinner's visibility. If the fragment arguments hold a
 * readingPlanId, it also loads that plan and navigates to it once the plan arrives.
 */
package com.dortavex.filament.ui.reading_plans

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.microsoft.clarity.directions.ReadingPlanDirections
import com.microsoft.clarity.readingplans.PlanSpinnerAdapter
import com.microsoft.clarity.readingplans.ReadingPlansArgs
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.qd.a
import com.microsoft.clarity.rd.m
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.network.response.ReadingPlanCategory
import com.dortavex.filament.data.network.response.User
import com.dortavex.filament.utils.AccountViewModel
import javax.inject.Inject

class ReadingPlansFragment : ReadingPlansHiltBase(R.layout.fragment_reading_plans) {

    @Inject
    lateinit var audioBibleServiceController: m

    private val viewModel: ReadingPlansViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val planTypeStore: ReadingPlansArgs by navArgs()
    /**
     * Resolved lazily from the child host fragment; if that fragment is missing this stays null
     * and the ?.apply and ?.addOnDestinationChangedListener blocks below do nothing.
     */
    private val navController: NavController? by lazy {
        childFragmentManager.findFragmentById(R.id.readingPlansNavHostFragment)
            ?.findNavController()
    }
    private val adapter: PlanSpinnerAdapter by lazy {
        PlanSpinnerAdapter(requireContext())
    }
    private val currentUser: User?
        get() = accountViewModel.getUser()
    /**
     * Recomputed on every read so it follows the current sign-in state. For example, "new plan"
     * sits at index 1 when signed out and at index 2 when signed in.
     */
    private val tabTitles
        get() = if (currentUser == null) {
            listOf(
                getString(R.string.daily_readings_caps),
                getString(R.string.new_plan_caps)
            )
        } else {
            listOf(
                getString(R.string.daily_readings_caps),
                getString(R.string.manage_plans_caps),
                getString(R.string.new_plan_caps)
            )
        }

    /**
     * A null error or null message falls back to an empty string.
     */
    private val categoriesObserver: Observer<f<List<ReadingPlanCategory>>> =
        Observer { resource ->
            resource.d(
                onSuccess = ::onGetCategoriesSuccess,
                onError = { error -> q2(error?.a() ?: "") },
                onLoading = ::t2,
                onLoadingFinished = ::a2
            )
        }

    private val planObserver: Observer<f<SimpleUserReadingPlan?>> = Observer { resource ->
        resource.d(
            onSuccess = ::onGetReadingPlanSuccess,
            onError = { error -> q2(error?.a() ?: "") },
            onLoading = ::t2,
            onLoadingFinished = ::a2
        )
    }

    // Maps a navigation destination to its position in the tab spinner.
    private fun getDestinationIndex(destination: NavDestination): Int? {
        // Auth and daily both map to 0 because the auth screen takes the first tab while no user
        // is signed in. For example, the plans screen is index 2 with a user and 1 without,
        // matching tabTitles.
        return when (destination.id) {
            R.id.fragmentReadingPlansAuth -> 0
            R.id.fragmentReadingPlansDaily -> 0
            R.id.fragmentReadingPlansManage -> 1
            R.id.fragmentReadingPlansPlans -> {
                if (currentUser != null) {
                    2
                } else {
                    1
                }
            }
            else -> null
        }
    }

    private fun setupSpinner() {
        val tabNames = tabTitles
        adapter.items = tabNames
        val spn = view!!.findViewById<AppCompatSpinner>(R.id.sp)
        spn.apply {
            this.adapter = this@ReadingPlansFragment.adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // If the chosen position already matches the current destination, the listener
                    // returns early. This keeps the setSelection call in onDestinationChanged,
                    // which fires this listener, from navigating a second time.
                    val destination = navController?.currentDestination ?: return
                    if (destination != null) {
                        val destinationIndex = getDestinationIndex(destination)
                        if (destinationIndex != null && position == destinationIndex) {
                            return
                        }
                    }
                    // Positions mirror tabTitles. Position 2 exists only when signed in, so a
                    // signed-out user reaches plans through position 1.
                    when (position) {
                        0 -> if (currentUser == null) {
                            h2(ReadingPlanDirections.actionToAuth(), navController = navController)
                        } else {
                            h2(ReadingPlanDirections.actionToDaily(), navController = navController)
                        }
                        1 -> if (currentUser == null) {
                            h2(ReadingPlanDirections.actionToPlans(), navController = navController)
                        } else {
                            h2(ReadingPlanDirections.actionToManage(), navController = navController)
                        }
                        2 -> {
                            h2(ReadingPlanDirections.actionToPlans(), navController = navController)
                        }

                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Items are reassigned first because sign-in state may have changed, so the list length
        // matches the index computed next.
        adapter.items = tabTitles
        val destinationIndex = getDestinationIndex(destination)
        if (destinationIndex != null) {
            view!!.findViewById<AppCompatSpinner>(R.id.sp)
                .setSelection(destinationIndex)
        }
    }

    private fun onGetCategoriesSuccess(categoryList: List<ReadingPlanCategory>) {
        val spinner = view!!.findViewById<AppCompatSpinner>(R.id.sp)
        // INVISIBLE rather than GONE keeps the spinner's space in the layout when there are no
        // categories.
        spinner.visibility = when (categoryList.isEmpty()) {
            true -> View.INVISIBLE
            false -> View.VISIBLE
        }
        navController?.apply {
            val graph = navInflater.inflate(R.navigation.nav_reading_plans)
            // With no user or no categories the graph starts at auth. Otherwise planType 1 starts
            // at manage, and any other value, such as 0, starts at daily.
            graph.setStartDestination(if (currentUser == null || categoryList.isEmpty()) {
                R.id.fragmentReadingPlansAuth
            } else {
                if (planTypeStore.planType == 1) {
                    R.id.fragmentReadingPlansManage
                } else {
                    R.id.fragmentReadingPlansDaily
                }
            })
            // Replacing the graph resets the nested back stack, and the bundle passes the
            // empty-list flag to the start destination.
            setGraph(
                graph,
                Bundle().apply { putBoolean("isCategoryListEmpty", categoryList.isEmpty()) }
            )

            // The plan is loaded only when categories exist. The containsKey check matters because
            // getLong returns 0 for a missing key, which would request a plan id that was never
            // given.
            if (categoryList.isNotEmpty()) {
                arguments?.let {
                    if (it.containsKey("readingPlanId")) {
                        // The id from this value is passed along and may be null when the value is
                        // unset.
                        val item = audioBibleServiceController.d0().value
                        viewModel.loadUserReadingPlan(
                            requireArguments().getLong("readingPlanId"),
                            item?.id
                        )
                    }
                }
            }
        }
    }

    private fun onGetReadingPlanSuccess(readingPlan: SimpleUserReadingPlan?) {
        // A null plan leaves the current screen unchanged.
        if (readingPlan != null) {
            h2(ReadingPlanDirections.actionToReadingPlan(readingPlan), navController = navController)
        }
    }

    override fun d2() {
        viewModel.loadReadingPlanCategories()
        viewModel.categoriesState.observe(viewLifecycleOwner, categoriesObserver)
        viewModel.userPlanState.observe(viewLifecycleOwner, planObserver)
        // A null value is skipped. The selection is applied without animation, and the
        // selected-item listener then handles any navigation.
        a.j().observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            view!!.findViewById<AppCompatSpinner>(R.id.sp)
                .setSelection(state, false)
        }
    }

    override fun f2() {
        // The listener is registered before the spinner is set up, so selections made during setup
        // already have a destination to compare against.
        navController?.addOnDestinationChangedListener(::onDestinationChanged)
        setupSpinner()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The cast assumes the spinner layout sits inside a LinearLayout; any other parent would
        // throw ClassCastException here.
        val layoutParams = view!!.findViewById<LinearLayout>(R.id.readingPlansSpnLayout)
            .layoutParams as LinearLayout.LayoutParams
        // The width is read again from the dimension resource and assigned back, so the view is
        // laid out again at that width.
        layoutParams.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        view!!.findViewById<LinearLayout>(R.id.readingPlansSpnLayout).layoutParams = layoutParams
        super.onConfigurationChanged(newConfig)
    }
}
