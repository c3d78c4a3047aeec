/*
 * Shows a reading plan's days in a RecyclerView and keeps the rows in step with the view model and
 * the injected audio controller. d2 attaches every observer to viewLifecycleOwner and asks the
 * view model for the plan days. f2 sets up the title, the adapter and three adapter callbacks.
 * When the days arrive, one day index is chosen and its assignments are fetched only if not
 * already loaded; later results and controller changes just redraw the list. Completion flips
 * update the view model, the row object and the controller's selected assignment together, and
 * one-shot LiveData values are reset to null once handled.
 */
package com.dortavex.filament.ui.reading_plans.all_assignments

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.microsoft.clarity.readingplan.AllAssignmentsFragmentArgs
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.u
import com.dortavex.filament.R
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.SeeWholePlanDays
import com.dortavex.filament.data.network.response.UserReadingPlanDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import javax.inject.Inject

class AllAssignmentsFragment : HiltAllAssignmentsFragment(R.layout.fragment_all_assignments) {

    /**
     * Its f0(), a0() and d0() values are read all through the fragment, and it is also handed to
     * the adapter and to the recycler helper.
     */
    @Inject
    lateinit var audioBibleServiceController: m

    // Views looked up by id, cleared when the fragment's view is destroyed
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * detail.id is the plan key for every view-model call; the toggle callback force-unwraps it,
     * so it must be non-null there.
     */
    private val navArgs: AllAssignmentsFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches
     * it from the old RecyclerView.
     */
    private val adapter = com.microsoft.clarity.af.c()

    private val viewModel: AllAssignmentsViewModel by viewModels<AllAssignmentsViewModel>()

    /**
     * Observers go through viewLifecycleOwner, so each stops when the view is destroyed.
     */
    override fun d2() {
        viewModel.planDaysLiveData.observe(viewLifecycleOwner, planDaysObserver)
        viewModel.assignmentDetailLiveData.observe(viewLifecycleOwner, planDetailObserver)
        // completionObserver is subscribed here and again to qd.a.k() below, so both sources share
        // the same completion handling.
        viewModel.assignmentUpdateLiveData.observe(viewLifecycleOwner, completionObserver)

        viewModel.loadPlanDays(navArgs.detail.id)

        audioBibleServiceController.f0().observe(viewLifecycleOwner, assignmentObserver)
        audioBibleServiceController.a0().observe(viewLifecycleOwner, toggleObserver)
        com.microsoft.clarity.qd.a.k().observe(viewLifecycleOwner, completionObserver)

        com.microsoft.clarity.td.e.a.b(
            audioBibleServiceController,
            viewLifecycleOwner,
            findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView
        )
    }

    override fun f2() {
        (findCachedViewById(com.microsoft.clarity.fd.q.b2) as ImageView).setOnClickListener { i2() }
        (findCachedViewById(com.microsoft.clarity.fd.q.R7) as TextView).text = navArgs.detail.readingPlan?.title ?: ""
        // The adapter gets the controller before it is attached to the RecyclerView.
        adapter.K(audioBibleServiceController)
        (findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView).adapter = adapter

        // Acts only if adapter.F finds a matching row. The view model is sent the negated flag
        // before the local flip, so both get the same new value: isCompleted false sends true,
        // then the row becomes true.
        adapter.M { ele ->
            val foundElement = adapter.F(ele.day, ele.id)
            if (foundElement != null) {
                // Throws if the plan id or assignment id is null.
                viewModel.updateAssignment(navArgs.detail.id!!, ele.id!!, !ele.isCompleted)
                ele.isCompleted = !ele.isCompleted
                adapter.notifyDataSetChanged()
                updateAssignment(ele)
            }
        }

        adapter.N { ele ->
            viewModel.saveCurrentPage(com.microsoft.clarity.md.a.h.a(ele))
            // Needs this fragment to be nested two levels deep; requireParentFragment throws
            // otherwise.
            val navController = NavHostFragment.findNavController(requireParentFragment().requireParentFragment())
            h2(com.microsoft.clarity.fd.m.a.a(), navController = navController)
        }

        adapter.O { position ->
            val wholePlan = adapter.D()
            // Fetches details only when the day has no assignments object or an empty list, so
            // loaded days are not fetched again.
            if (wholePlan?.results?.get(position)?.assignmentsObject == null ||
                wholePlan?.results?.get(position)?.assignmentsObject?.userReadingPlanAssignments?.isEmpty() == true
            ) {
                val day = wholePlan?.results?.get(position)?.day
                val audioEntity = audioBibleServiceController.d0().value
                // day!! throws if the result at this position has no day; the audio id may be null
                // and is passed as is.
                viewModel.loadAssignmentDetail(navArgs.detail.id, audioEntity?.id, day!!, position)
            }

            // Any exception from the lookup is treated as having no row view, which skips the
            // scroll.
            val viewHolder = try {
                (findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
            } catch (e: Exception) {
                null
            }

            val recyclerView = findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView?
            if (viewHolder != null && recyclerView != null && viewHolder.bottom > recyclerView.height) {
                recyclerView.smoothScrollBy(0, recyclerView.scrollY + (viewHolder.bottom - recyclerView.height))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The cast requires the parent to be a FrameLayout. The width is resolved again because
        // the dimension can differ per configuration.
        val layoutParams = (findCachedViewById(com.microsoft.clarity.fd.q.k4) as LinearLayout).layoutParams as FrameLayout.LayoutParams
        layoutParams.width = resources.getDimension(R.dimen.tab_horizontal_width).toInt()
        (findCachedViewById(com.microsoft.clarity.fd.q.k4) as LinearLayout).layoutParams = layoutParams
        super.onConfigurationChanged(newConfig)
    }

    private val planDetailObserver = Observer<f<UserReadingPlanDetail>> { resource ->
        resource.d(
            onSuccess = ::onGetUserReadingPlanDetailSuccess,
            onError = { error ->
                q2(error?.a() ?: "")
            }
        )
    }

    private val planDaysObserver = Observer<f<SeeWholePlanDays>> { resource ->
        resource.d(
            onSuccess = ::onGetUserReadingPlanDaySuccess,
            onError = { error ->
                q2(error?.a() ?: "")
            },
            onLoading = ::t2,
            onLoadingFinished = ::a2
        )
    }

    /**
     * Takes a nullable value because k() is reset to null below, and that null reaches this
     * observer too.
     */
    private val completionObserver = Observer<f<UserReadingPlanDetail>?> {
        it?.d(
            onSuccess = { response ->
                response.completionInfo?.let { info ->
                    if (info.isCompleted) {
                        val existingMessage = com.microsoft.clarity.qd.a.n().value
                        // The df.a.a.a call runs only when qd.a.n() holds a pair whose first is
                        // false.
                        if (existingMessage?.first == false) {
                            com.microsoft.clarity.df.a.a.a(
                                requireContext(),
                                response.readingPlan?.title ?: ""
                            )
                        }
                    }
                }
                com.microsoft.clarity.qd.a.k().value = null
            },
            onError = { error ->
                q2(error?.a() ?: "")
                com.microsoft.clarity.qd.a.k().value = null
            }
        )
    }

    /**
     * Redraws on success, on error, and through the elvis branch when the value is null.
     */
    private val assignmentObserver = Observer<f<u>?> {
        it?.d(
            onSuccess = { response ->
                adapter.notifyDataSetChanged()
            },
            onError = { error ->
                adapter.notifyDataSetChanged()
            }
        ) ?: adapter.notifyDataSetChanged()
    }

    private val toggleObserver = Observer<Boolean?> {
        // Only a true value acts. It only marks as completed, never clears, and a0() is reset so
        // the same true is not handled twice.
        if (it != null && it) {
            val day = audioBibleServiceController.f0().value?.a()?.a()?.day
            val id = audioBibleServiceController.f0().value?.a()?.a()?.id

            val foundElement = adapter.F(day, id)
            if (foundElement != null && !foundElement.isCompleted) {
                foundElement.isCompleted = !foundElement.isCompleted
                adapter.notifyDataSetChanged()
            }
            audioBibleServiceController.a0().value = null
        }
    }

    private fun onGetUserReadingPlanDaySuccess(response: SeeWholePlanDays) {
        adapter.L(response)
        // Expand the first day that is not fully completed or is today
        for (i in 0 until response.results.size) {
            val day = response.results[i]
            // Today is formatted as yyyy-MM-dd with the default locale and time zone, so it
            // matches day.date only if that uses the same form.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val currentDate = sdf.format(Calendar.getInstance().time)

            if (!day.allCompleted || day.date == currentDate) {
                adapter.E().add(i)
                break
            }
        }
        adapter.notifyDataSetChanged()
        if (adapter.E().isNotEmpty()) {
            // Uses the first element the collection yields.
            val currentDay = adapter.E().iterator().next()
            if (adapter.D()?.results?.get(currentDay)?.assignmentsObject == null
                || adapter.D()?.results?.get(currentDay)?.assignmentsObject?.userReadingPlanAssignments?.isEmpty() == true
            ) {
                // Guards the force-unwrap on the next line.
                if (adapter.D()?.results?.get(currentDay) != null) {
                    val day = adapter.D()?.results?.get(currentDay)!!.day
                    val audioEntity = audioBibleServiceController.d0().value
                    viewModel.loadAssignmentDetail(navArgs.detail.id, audioEntity?.id, day, currentDay)
                }
            }
            (findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView).scrollToPosition(currentDay)
        }
    }

    /**
     * The response is not read; it only redraws.
     */
    private fun onGetUserReadingPlanDetailSuccess(response: UserReadingPlanDetail) {
        adapter.notifyDataSetChanged()
    }

    private fun updateAssignment(ele: UserReadingPlanAssignment) {
        val selectedId = audioBibleServiceController.f0().value?.a()?.a()?.id
        // ele.id was already unwrapped as non-null, so when nothing is selected the ids differ and
        // nothing changes.
        if (selectedId == ele.id) {
            val selectedAssignment = audioBibleServiceController.f0().value?.a()?.a()
            selectedAssignment?.isCompleted = ele.isCompleted
        }
    }

    /**
     * Misses return null and are not cached. Hits stay cached until U1 clears them, so a recreated
     * view needs the cache cleared first.
     */
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = this.view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun onDestroyView() {
        (findCachedViewById(com.microsoft.clarity.fd.q.n4) as RecyclerView).adapter = null
        super.onDestroyView()
        U1()
    }

    override fun U1() {
        viewCache.clear()
    }
}
