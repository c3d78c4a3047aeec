/*
 * Shows the user's reading plans and their assignments in a RecyclerView, fed by LiveData from
 * ReadingPlansDailyViewModel and the injected audioBibleServiceController. f2 attaches the adapter
 * and wires its callbacks, which either call the view model or navigate. d2 registers the
 * observers and starts the first loadPlans. Assignment toggles are applied to the local objects at
 * once and copied onto the controller's current assignment. Several shared values are set back to
 * null once handled, so a later observation does not replay them.
 */
package com.dortavex.filament.ui.reading_plans.daily

import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.clarity.ef.h
import com.microsoft.clarity.ef.p
import com.microsoft.clarity.ef.y
import com.microsoft.clarity.directions.ReadingPlanDirections
import com.microsoft.clarity.fd.q
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.u
import com.microsoft.clarity.td.e
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import com.dortavex.filament.utils.AccountViewModel
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import javax.inject.Inject

class ReadingPlansDailyFragment : HiltReadingPlansDailyFragment(R.layout.fragment_reading_plans_daily) {

    /**
     * Scoped to this fragment, so it survives view recreation but not removal of the fragment.
     */
    private val readingPlansViewModel: ReadingPlansDailyViewModel by viewModels()

    private val accountViewModel: AccountViewModel by viewModels()

    private val args: h by navArgs()

    @Inject
    lateinit var audioBibleServiceController: m

    /**
     * Created once per fragment instance, so whatever has been added through G() is kept when the
     * view is destroyed and rebuilt.
     */
    private val adapter = p()

    /**
     * Observers are held as fields so the same instance is used for each source; detailObserver is
     * attached to two sources in d2.
     */
    private val plansObserver = Observer<f<y>>(::handlePlansResource)
    private val detailObserver = Observer<f<UserReadingPlanDetail>?>(::handleDetailResource)
    private val completionObserver = Observer<Boolean?>(::handleCompletionSignal)
    private val planObserver = Observer<f<SimpleUserReadingPlan>>(::handlePlanResource)
    private val assignmentObserver = Observer<f<u>?>(::handleAssignmentResource)

    /**
     * Only a true signal is handled, and the controller's a0 value is reset to null on every path
     * after that, so the same signal is not processed twice.
     */
    private fun handleCompletionSignal(finished: Boolean?) {
        if (finished == true) {
            // Searches the items from adapter.H() for one whose id equals the readingId under f0's
            // current value, then takes that item's assignments.
            val planId = adapter.H().find {
                it.id == audioBibleServiceController.f0()
                    .value?.a()!!.a()!!.readingId
            }?.userReadingPlanAssignments
            val assignmentId = audioBibleServiceController.f0()
                .value?.a()?.a()?.id

            var assignment: UserReadingPlanAssignment? = null
            if (planId != null && assignmentId != null) {
                assignment = planId.find {
                    it.id == assignmentId
                }
            }
            if (assignment == null) {
                audioBibleServiceController.a0().value = null
                return
            }

            // Moves an assignment only from incomplete to complete, never back, and redraws only
            // when something changed.
            if (!assignment.isCompleted) {
                assignment.isCompleted = !assignment.isCompleted
                adapter.notifyDataSetChanged()
            }
            audioBibleServiceController.a0().value = null
        }
    }

    private fun onGetUserReadingPlansSuccess(tuple: y) {
        val plansList = tuple.a()
        // This runs only while the adapter holds no items, so a later reload never changes what
        // was already added to G(); a null id is added as -1L.
        if (adapter.H().isEmpty()) {
            // Expand the first plan that still has unfinished readings
            val incompleteIndex = plansList.indexOfFirst { p ->
                p.userReadingPlanAssignments?.any { !it.isCompleted } == true
            }
            if (incompleteIndex != -1) {
                adapter.G().add(plansList[incompleteIndex].id ?: -1L)
            }
        }

        adapter.S(plansList)
        adapter.notifyDataSetChanged()

        // The empty-state layout and the list with its progress text are shown in opposite cases.
        requireView().findViewById<LinearLayout>(q.M2).isVisible = plansList.isEmpty()
        requireView().findViewById<RecyclerView>(q.n4).isVisible = plansList.isNotEmpty()
        requireView().findViewById<TextView>(q.N6).isVisible = plansList.isNotEmpty()
        requireView().findViewById<TextView>(q.F7).isVisible = true
        requireView().findViewById<TextView>(q.F7).text = if (plansList.isEmpty()) {
            getString(R.string.would_you_like_to_start_a_plan_today)
        } else {
            getString(R.string.here_are_your_readings_for_today)
        }
        requireView().findViewById<Button>(q.c0).setOnClickListener(::onStartPlanClicked)

        val progress = tuple.b()
        // With 3 of 8 readings done, 3/8*100 = 37.5 and toInt gives 37. The non-zero total check
        // keeps the float division from yielding an infinite or NaN percentage.
        if (plansList.isNotEmpty() && progress != null && progress.totalAssignments != 0) {
            val total = progress.totalAssignments
            val completed = progress.completedAssignments
            val percent = ((completed.toFloat() / total) * 100).toInt()
            requireView().findViewById<TextView>(q.N6).text = getString(
                R.string.readings_completed_of,
                completed,
                total,
                percent
            )
        }
    }

    private fun onStartPlanClicked(view: View) {
        // Writes 2 and then -1 to the same holder, so anything reading it later finds -1.
        com.microsoft.clarity.qd.a.j().value = 2
        com.microsoft.clarity.qd.a.j().value = -1
    }

    private fun handlePlansResource(resource: f<y>) {
        resource.d(
            onSuccess = ::onGetUserReadingPlansSuccess,
            onError = { q2(it?.a() ?: "") },
            onLoading = {
                if (adapter.H().isEmpty()) {
                    t2()
                }
            },
            onLoadingFinished = ::a2,
        )
    }

    private fun handleDetailResource(resource: f<UserReadingPlanDetail>?) {
        // A null resource, such as after k() is cleared, is ignored; an error also clears k() so
        // it is not delivered again.
        resource?.d(
            onSuccess = { new -> applyPlanDetail(new) },
            onError = {
                q2(it?.a() ?: "")
                com.microsoft.clarity.qd.a.k().value = null
            },
        )
    }

    private fun handleAssignmentResource(resource: f<u>?) {
        // Every outcome, including null, ends in a redraw, since the toggle handler has already
        // changed the assignment locally.
        if (resource == null) {
            adapter.notifyDataSetChanged()
            return
        }
        resource.d(
            onSuccess = { adapter.notifyDataSetChanged() },
            onError = { adapter.notifyDataSetChanged() },
        )
    }

    private fun handlePlanResource(resource: f<SimpleUserReadingPlan>) {
        resource.d(
            onSuccess = { refreshOnPlanSelected(it) },
            onError = { q2(it?.a() ?: "") },
            onLoading = ::t2,
            onLoadingFinished = ::a2,
        )
    }

    private fun updateAssignmentCompletion(ele: UserReadingPlanAssignment) {
        // Copies the new completion state onto the controller's current assignment only when its
        // id matches, keeping the two views of the same assignment equal.
        if (audioBibleServiceController.f0()
                .value?.a()?.a()?.id == ele.id
        ) {
            audioBibleServiceController.f0().value?.a()?.a()?.isCompleted =
                ele.isCompleted
        }
    }

    private fun applyPlanDetail(detail: UserReadingPlanDetail) {
        if (detail.completionInfo?.isCompleted == true) {
            val dialogShown = com.microsoft.clarity.qd.a.n().value
            // A null value from n() counts as not false, so df.a.a is skipped.
            if (dialogShown?.first == false) {
                com.microsoft.clarity.df.a.a(requireContext(), detail.readingPlan?.title ?: "")
            }
        }
        for (index in adapter.H().indices) {
            val plan = adapter.H()[index]
            // For the plan with the same id, only completedDays is copied over, and the full list
            // is then reloaded with the controller's d0 id, which may be null.
            if (detail.id == plan.id) {
                if (detail.completionInfo != null) {
                    plan.completionInfo?.completedDays = detail.completionInfo.completedDays
                    adapter.notifyDataSetChanged()
                    readingPlansViewModel.loadPlans(audioBibleServiceController.d0().value?.id)
                }
            }
        }
        // Clearing k() makes the next delivery null, which handleDetailResource ignores.
        com.microsoft.clarity.qd.a.k().value = null
    }

    /**
     * The selected plan itself is unused; any success simply reloads the whole list.
     */
    private fun refreshOnPlanSelected(it: SimpleUserReadingPlan) {
        readingPlansViewModel.loadPlans(audioBibleServiceController.d0().value?.id)
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
     * and added again on the next view.
     */
    override fun d2() {
        readingPlansViewModel.planList.observe(viewLifecycleOwner, plansObserver)
        readingPlansViewModel.planDetail.observe(viewLifecycleOwner, detailObserver)
        readingPlansViewModel.loadPlans(audioBibleServiceController.d0().value?.id)
        readingPlansViewModel.planState.observe(viewLifecycleOwner, planObserver)
        audioBibleServiceController.f0().observe(viewLifecycleOwner, assignmentObserver)
        audioBibleServiceController.a0().observe(viewLifecycleOwner, completionObserver)
        com.microsoft.clarity.qd.a.k().observe(viewLifecycleOwner, detailObserver)
        e.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            requireView().findViewById<ScrollView>(q.m5)
        )
    }

    override fun f2() {
        // An argument of -1L means nothing is added to G().
        if (args.a() != -1L) {
            adapter.G().add(args.a())
        }
        requireView().findViewById<RecyclerView>(q.n4).adapter = adapter
        adapter.R(audioBibleServiceController)

        requireView().findViewById<TextView>(q.X7).text =
            getString(R.string.hello_user_name, accountViewModel.getUser()?.firstName)

        adapter.Y { i ->
            h2(ReadingPlanDirections.actionToReadingPlan(adapter.H()[i]))
        }

        adapter.U { assignment ->
            for (plan in adapter.H()) {
                plan.userReadingPlanAssignments?.forEach { planAssignment ->
                    if (planAssignment.id == assignment.id) {
                        // The new value is computed from the clicked assignment before the local
                        // flip below; if both are the same object, flipping first would send the
                        // old value.
                        readingPlansViewModel.updateAssignment(
                            plan.id!!,
                            assignment.id!!,
                            !assignment.isCompleted
                        )
                        planAssignment.isCompleted = !planAssignment.isCompleted
                        adapter.notifyDataSetChanged()
                        updateAssignmentCompletion(planAssignment)
                    }
                }
            }
        }

        adapter.X { i ->
            readingPlansViewModel.completePlan(adapter.H()[i].id)
        }

        adapter.T { i ->
            readingPlansViewModel.stopPlan(adapter.H()[i].id)
        }

        // Navigation uses the grandparent fragment's NavController, not this fragment's own.
        adapter.V { assignment ->
            readingPlansViewModel.savePage(com.microsoft.clarity.md.a.h.a(assignment))
            h2(
                com.microsoft.clarity.fd.m.a(),
                navController =
                    NavHostFragment.findNavController(requireParentFragment().requireParentFragment()),
            )
        }

        // Scroll so that the expanded item is fully visible
        adapter.W { i ->
            val parent = requireView().findViewById<RecyclerView>(q.n4)
            // Returns when the item at position i has no laid-out view holder.
            val view = parent.findViewHolderForAdapterPosition(i)?.itemView ?: return@W
            if (parent != null) {
                if (view.bottom > parent.height) {
                    val scrollY = parent.scrollY
                    // Example: with the item bottom at 1200, a list height of 1000 and scrollY 0,
                    // the list scrolls by 200.
                    parent.smoothScrollBy(0, scrollY + (view.bottom - parent.height))
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Each width is read from the dimension resource after the change, and the params are set
        // back so the views lay out again.
        val cl = requireView().findViewById<LinearLayout>(q.T6).layoutParams
        (cl as ConstraintLayout.LayoutParams).width =
            resources.getDimension(R.dimen.tab_horizontal_width).toInt()

        val tv = requireView().findViewById<TextView>(q.Q0).layoutParams
        (tv as LinearLayout.LayoutParams).width =
            resources.getDimension(R.dimen.tab_horizontal_width).toInt()

        val rv = requireView().findViewById<RecyclerView>(q.n4).layoutParams
        (rv as LinearLayout.LayoutParams).width =
            resources.getDimension(R.dimen.tab_horizontal_width).toInt()

        requireView().findViewById<LinearLayout>(q.T6).layoutParams = cl
        requireView().findViewById<TextView>(q.Q0).layoutParams = tv
        requireView().findViewById<RecyclerView>(q.n4).layoutParams = rv

        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        // Detaching the adapter lets the destroyed RecyclerView be released, since the adapter
        // lives on in this fragment.
        requireView().findViewById<RecyclerView>(q.n4).adapter = null
        super.onDestroyView()
    }
}
