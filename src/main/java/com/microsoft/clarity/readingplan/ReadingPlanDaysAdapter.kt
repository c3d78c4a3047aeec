package com.microsoft.clarity.readingplan

import android.view.ViewGroup
import com.microsoft.clarity.resources.ViewIds
import com.microsoft.clarity.audio.AudioBibleServiceController
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.SeeWholePlanDays

/**
 * Row positions map directly onto wholePlan.results, and expandedDays stores those positions
 * rather than day numbers.
 */
class ReadingPlanDaysAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<DailyDetailViewHolder>() {
    var audioController: AudioBibleServiceController? = null
    var wholePlan: SeeWholePlanDays? = null
    val expandedDays = mutableSetOf<Int>()
    
    var onAssignmentClick: ((UserReadingPlanAssignment) -> Unit)? = null
    var onPlayClick: ((UserReadingPlanAssignment) -> Unit)? = null
    var onDayExpanded: ((Int) -> Unit)? = null
    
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
        notifyItemChanged(position)
    }
    
    /**
     * A null day or id matches only entries whose field is also null.
     */
    fun findAssignment(day: Int?, assignmentId: Long?): UserReadingPlanAssignment? {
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
        val hasAudio = wholePlan?.hasAudio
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
        return wholePlan?.results?.size ?: 0
    }
}
