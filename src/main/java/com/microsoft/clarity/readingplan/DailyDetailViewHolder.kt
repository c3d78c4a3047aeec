/*
 * Renders one day of a reading plan as a header row with a list of assignment rows, and rebuilds
 * that list from scratch on each bind. bind formats the header date, inflates one child view per
 * assignment and decides whether the day counts as completed. applyRowStyle and
 * updateChildVisibility then style the header and set which layouts show. A tap on an assignment
 * or its page number goes to the public callbacks. A tap on play hands the assignment to the audio
 * controller after a delay on the main thread.
 */
package com.microsoft.clarity.readingplan

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dortavex.filament.R.id as ViewIds
import com.microsoft.clarity.dg.l as LayoutRevealHelper
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.u
import com.microsoft.clarity.style.ReadingPlanRowStyles
import com.dortavex.filament.R
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.dortavex.filament.data.network.response.Result

class DailyDetailViewHolder(parent: ViewGroup) : androidx.recyclerview.widget.RecyclerView.ViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.vh_reading_plan_daily_detail, parent, false)) {
    /**
     * Set on every bind and passed to each child's style, so child styles use the controller from
     * the most recent bind.
     */
    private var audioController: m? = null
    
    /**
     * The owner assigns these callbacks; while one is null, the matching tap does nothing.
     */
    var onAssignmentClick: ((UserReadingPlanAssignment) -> Unit)? = null
    var onPlayClick: ((UserReadingPlanAssignment) -> Unit)? = null
    
    private fun dispatchAssignmentClick(assignment: UserReadingPlanAssignment) {
        onAssignmentClick?.invoke(assignment)
    }
    
    private fun dispatchPlayClick(assignment: UserReadingPlanAssignment) {
        onPlayClick?.invoke(assignment)
    }
    
    /**
     * Precondition: detail.assignmentsObject must be non-null, or the !! operators throw. The
     * assignment is filled in with the reading id and the plan name, and its timeThreshHold is
     * cleared, before the controller gets it.
     */
    private fun startPlayback(controller: m?, assignment: UserReadingPlanAssignment, detail: Result, v: android.view.View) {
        // Only starts when the assignment is not the one already loaded and it has audio
        if (controller?.f0()?.value?.a()?.a()?.id != assignment.id && assignment.audioUrl != null) {
            controller?.Z()?.value = true
            assignment.readingId = detail.assignmentsObject!!.id
            assignment.planName = detail.assignmentsObject!!.readingPlan?.title ?: ""
            assignment.timeThreshHold = null
            val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
            // The runnable is posted 600 ms later and posts again to the main looper, so the
            // controller update happens on the main thread after at least that delay.
            val runnable = object : java.lang.Runnable {
                override fun run() {
                    mainHandler.post {
                        controller?.f0()?.value = f.e(u(assignment))
                        // Only assignments that have an audioUrl are handed over, so entries
                        // without audio are left out.
                        controller?.I0(detail.assignmentsObject!!.userReadingPlanAssignments?.filter { it.audioUrl != null })
                    }
                }
            }
            mainHandler.postDelayed(runnable, 600L)
        }
    }
    
    /**
     * Colours and background come from ReadingPlanRowStyles.styleFor(disable, expand). The arrow
     * turns 90 degrees only when the row is expanded, and llChildren is VISIBLE only when
     * expanded.
     */
    private fun applyRowStyle(disable: Boolean, expand: Boolean) {
        val rowStyle = ReadingPlanRowStyles.styleFor(disable, expand)
        itemView.findViewById<android.widget.LinearLayout>(ViewIds.dayHeader).setBackgroundResource(rowStyle.backgroundRes)
        itemView.findViewById<android.widget.TextView>(ViewIds.dayTitle).setTextColor(itemView.context.getColor(rowStyle.colorRes))
        itemView.findViewById<androidx.appcompat.widget.AppCompatImageView>(ViewIds.expandArrow).apply {
            setColorFilter(itemView.context.getColor(rowStyle.colorRes))
            rotation = if (expand) 90f else 0f
        }
        itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren).visibility = if (expand) android.view.View.VISIBLE else android.view.View.GONE
    }
    
    /**
     * Runs after applyRowStyle, so its calls on llChildren come last. When expanded with a null or
     * empty list, progressLayout goes through k with a transparent background and llChildren goes
     * through e. With assignments, those two calls swap. When collapsed, only progressLayout is
     * touched.
     */
    private fun updateChildVisibility(expand: Boolean, detail: Result) {
        if (expand) {
            if (detail.assignmentsObject?.userReadingPlanAssignments.isNullOrEmpty()) {
                LayoutRevealHelper.k(itemView.findViewById<android.view.View>(ViewIds.progressLayout))
                itemView.findViewById<android.view.View>(ViewIds.progressLayout).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.transparent))
                LayoutRevealHelper.e(itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren))
            } else {
                LayoutRevealHelper.e(itemView.findViewById<android.view.View>(ViewIds.progressLayout))
                LayoutRevealHelper.k(itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren))
            }
        } else {
            LayoutRevealHelper.e(itemView.findViewById<android.view.View>(ViewIds.progressLayout))
        }
    }
    
    fun bind(detail: Result, expand: Boolean, audioBibleServiceController: m?, hasAudio: Boolean?) {
        val context = itemView.context
        audioController = audioBibleServiceController
        
        // detail.date must start with a "yyyy-MM-dd" date, or parse throws ParseException. The
        // header then uses the localized date_format2 pattern with the day number.
        val originalDate = java.text.SimpleDateFormat("yyyy-MM-dd").parse(detail.date)
        val formattedDate = java.text.SimpleDateFormat(context.getString(R.string.date_format2)).format(originalDate!!)
        itemView.findViewById<android.widget.TextView>(ViewIds.dayTitle).text = context.getString(R.string.date_and_day_number, formattedDate, detail.day)
        // The holder is recycled, so child rows from the previous bind are cleared before new ones
        // are added.
        itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren).removeAllViews()
        
        // children and disabledStatus start from detail.allCompleted and always stay equal. One
        // incomplete assignment forces both to false. A non-empty list with every assignment
        // completed forces both to true. With a null or empty list, allCompleted is kept. Example:
        // three assignments with two completed give false for both.
        var children = false
        children = detail.allCompleted
        var disabledStatus = detail.allCompleted
        var hasIncomplete = false
        if (detail.assignmentsObject?.userReadingPlanAssignments != null) {
            for (assignment in detail.assignmentsObject!!.userReadingPlanAssignments!!) {
                if (!assignment.isCompleted) {
                    children = false
                    disabledStatus = false
                    hasIncomplete = true
                    break
                }
            }
            // A day whose assignments are all completed counts as completed
            if (detail.assignmentsObject!!.userReadingPlanAssignments!!.isNotEmpty() && !children && !hasIncomplete) {
                children = true
                disabledStatus = true
            }
        }
        
        detail.assignmentsObject?.userReadingPlanAssignments?.forEach { assignment ->
            val view = android.view.LayoutInflater.from(itemView.context).inflate(R.layout.vh_reading_plan_daily_child, itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren), false)
            // OR-ing the flag underlines the page number without dropping the paint flags it
            // already has.
            view.findViewById<android.widget.TextView>(ViewIds.pageNumber).paintFlags = view.findViewById<android.widget.TextView>(ViewIds.pageNumber).paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
            view.findViewById<android.widget.TextView>(ViewIds.pageNumber).text = context.getString(R.string.pg_page_number, assignment.page)
            view.findViewById<android.widget.TextView>(ViewIds.chapterVerseTitle).text = assignment.chapterVerseTitle
            view.findViewById<android.widget.FrameLayout>(ViewIds.assignmentContainer).setOnClickListener { dispatchAssignmentClick(assignment) }
            view.findViewById<android.widget.TextView>(ViewIds.pageNumber).setOnClickListener { dispatchPlayClick(assignment) }
            // A null hasAudio is treated as false.
            ReadingPlanRowStyles.applyChildStyle(view, assignment.isCompleted, disabledStatus, hasAudio ?: false, assignment, audioController)
            // With the safe call, a row whose layout has no playAudio view simply gets no play
            // listener.
            view.findViewById<android.view.View>(ViewIds.playAudio)?.setOnClickListener { v ->
                startPlayback(audioBibleServiceController, assignment, detail, v)
            }
            itemView.findViewById<android.widget.LinearLayout>(ViewIds.llChildren).addView(view)
        }
        // children drives the header style, while disabledStatus was already given to each child
        // row.
        applyRowStyle(children, expand)
        updateChildVisibility(expand, detail)
    }
}
