/*
 * Adapter for a reading plan's days, one row per entry in the plan's results. The owner hands in
 * the plan with L, the audio controller with K and the listeners with M, N and O. L stores the
 * plan without notifying, so rows change only when a change is announced elsewhere. Tapping a day
 * header toggles its position in expandedDays and rebinds that row, and F looks up an assignment
 * by day and id.
 */
package com.microsoft.clarity.af

import android.view.ViewGroup
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.readingplan.DailyDetailViewHolder
import com.microsoft.clarity.rd.m
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.SeeWholePlanDays

/**
 * Row positions map directly onto wholePlan.results, and expandedDays stores those positions
 * rather than day numbers.
 */
class c : androidx.recyclerview.widget.RecyclerView.Adapter<DailyDetailViewHolder>() {
    /**
     * Handed unchanged to every row at bind time.
     */
    private var audioController: m? = null
    private var wholePlan: SeeWholePlanDays? = null
    /**
     * Not cleared when L sets a new plan, so the same positions stay expanded. E returns this very
     * set, so callers can change it directly.
     */
    private val expandedDays = mutableSetOf<Int>()

    /**
     * These listeners are copied into each holder at bind, so a listener set later reaches only
     * rows bound after it.
     */
    private var onAssignmentClick: ((UserReadingPlanAssignment) -> Unit)? = null
    private var onPlayClick: ((UserReadingPlanAssignment) -> Unit)? = null
    private var onDayExpanded: ((Int) -> Unit)? = null

    fun K(controller: m) { audioController = controller }
    fun L(days: SeeWholePlanDays) { wholePlan = days }
    fun D(): SeeWholePlanDays? = wholePlan
    fun E(): MutableSet<Int> = expandedDays
    fun M(listener: (UserReadingPlanAssignment) -> Unit) { onAssignmentClick = listener }
    fun N(listener: (UserReadingPlanAssignment) -> Unit) { onPlayClick = listener }
    fun O(listener: (Int) -> Unit) { onDayExpanded = listener }
    
    /**
     * The expand callback runs 300 ms later on the main thread and still fires if the row was
     * collapsed in the meantime. Collapsing fires no callback.
     */
    private fun toggleDay(position: Int, view: android.view.View) {
        if (position !in expandedDays) {
            expandedDays.add(position)
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                onDayExpanded?.invoke(position)
            }, 300L)
        } else {
            expandedDays.remove(position)
        }
        // Rebinding just this row lets it draw its new expanded state.
        notifyItemChanged(position)
    }
    
    /**
     * A null day or id matches only entries whose field is also null.
     */
    fun F(day: Int?, assignmentId: Long?): UserReadingPlanAssignment? {
        // Example: F(3, 12) finds the first day-3 entry, then the first of its assignments with id
        // 12. With no day 3 it returns null, even if another day holds id 12.
        return wholePlan?.results?.find { it.day == day }?.assignmentsObject?.userReadingPlanAssignments?.find { it.id == assignmentId }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyDetailViewHolder {
        return DailyDetailViewHolder(parent)
    }
    
    override fun onBindViewHolder(holder: DailyDetailViewHolder, position: Int) {
        // Throws if wholePlan or its results are null, but getItemCount returns 0 in that case, so
        // binding does not happen then.
        val day = wholePlan?.results!![position]
        val isExpanded = position in expandedDays
        // hasAudio stays null when the day has no assignments object.
        val hasAudio = day.assignmentsObject?.hasAudio
        holder.bind(day, isExpanded, audioController, hasAudio)
        holder.onAssignmentClick = onAssignmentClick
        holder.onPlayClick = onPlayClick
        
        // The click listener captures the bind-time position, so it toggles whichever position was
        // bound last.
        holder.itemView.findViewById<android.widget.LinearLayout>(ViewIds.dayHeader).setOnClickListener { v ->
            toggleDay(position, v)
        }
    }
    
    override fun getItemCount(): Int {
        // There are zero rows while no plan, or no results, is set.
        return wholePlan?.results?.size ?: 0
    }
}
