/*
 * Binds the daily reading plans list: S supplies the plans, R the audio controller, and the other
 * setters the tap callbacks. Each bind rebuilds a row's header and, when the plan's id is in the
 * expanded set, one child row per reading from todaysReadings. A play tap hands the reading,
 * together with the day's other readings that have audio, to the controller.
 */
package com.microsoft.clarity.ef

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan
import com.dortavex.filament.data.model.UserReadingPlanAssignment
import com.microsoft.clarity.gd.f
import com.microsoft.clarity.rd.m
import com.microsoft.clarity.rd.u
import com.microsoft.clarity.style.ReadingPlanRowStyles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The daily readings: one row per plan, expandable to the plan's readings for today, each with a
 * completion tick, its page link and, with audio, a play button.
 */
class p : RecyclerView.Adapter<p.a>() {

    /**
     * A bare holder; every bind looks its views up again.
     */
    class a(view: View) : RecyclerView.ViewHolder(view)

    /**
     * S swaps this list without calling any notify method, so whoever sets it must refresh the
     * adapter.
     */
    private var plans: List<SimpleUserReadingPlan> = emptyList()
    /**
     * Keyed by plan id rather than by position, so an open row stays open when plans move; a plan
     * with a null id never opens.
     */
    private val expanded = mutableSetOf<Long>()
    private var controller: m? = null
    /**
     * Each callback stays null until its setter runs, and a tap before then is ignored.
     */
    private var onOpenPlan: ((Int) -> Unit)? = null
    private var onToggleAssignment: ((UserReadingPlanAssignment) -> Unit)? = null
    private var onFinishPlan: ((Int) -> Unit)? = null
    private var onCatchUp: ((Int) -> Unit)? = null
    private var onOpenPage: ((UserReadingPlanAssignment) -> Unit)? = null
    private var onExpanded: ((Int) -> Unit)? = null

    fun H(): List<SimpleUserReadingPlan> = plans
    /** Ids of the expanded plans. */
    fun G(): MutableSet<Long> = expanded
    fun S(items: List<SimpleUserReadingPlan>) { plans = items }
    fun R(audioController: m) { controller = audioController }
    /** Open the plan at a position. */
    fun Y(listener: (Int) -> Unit) { onOpenPlan = listener }
    /** Tick or untick an assignment. */
    fun U(listener: (UserReadingPlanAssignment) -> Unit) { onToggleAssignment = listener }
    /** Finish the plan at a position, all of its readings done. */
    fun X(listener: (Int) -> Unit) { onFinishPlan = listener }
    /** The catch-up message of the plan at a position was acknowledged. */
    fun T(listener: (Int) -> Unit) { onCatchUp = listener }
    /** Open an assignment's page in the reader. */
    fun V(listener: (UserReadingPlanAssignment) -> Unit) { onOpenPage = listener }
    /** A row was expanded. */
    fun W(listener: (Int) -> Unit) { onExpanded = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(parent.context).inflate(R.layout.item_reading_plan_daily, parent, false))

    override fun onBindViewHolder(holder: a, position: Int) {
        val plan = plans[position]
        val view = holder.itemView
        val context = view.context
        val isExpanded = plan.id in expanded
        val readings = todaysReadings(plan, today())
        view.findViewById<TextView>(R.id.itemTitle).text = plan.readingPlan?.title
        // The position is read at tap time, so it follows any move since the bind; it is
        // NO_POSITION (-1) while the row is being removed.
        view.findViewById<TextView>(R.id.itemTitle).setOnClickListener { onOpenPlan?.invoke(holder.bindingAdapterPosition) }
        view.findViewById<TextView>(R.id.itemSubtitle).text = context.getString(
            R.string.days_completed_of, plan.completionInfo?.completedDays ?: 0, plan.completionInfo?.totalDayCount ?: 0
        )
        view.findViewById<View>(R.id.expandArrow).rotation = if (isExpanded) 90f else 0f
        view.findViewById<View>(R.id.expandArrow).setOnClickListener {
            val id = plan.id ?: return@setOnClickListener
            // remove returns false for an id that wasn't in the set, and the id is then added. So
            // one tap closes an open row or opens a closed one, and only opening calls onExpanded.
            if (!expanded.remove(id)) {
                expanded.add(id)
                onExpanded?.invoke(holder.bindingAdapterPosition)
            }
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        view.findViewById<View>(R.id.catchUpView).visibility = if (plan.shouldShowCatchUpMessage) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.catchUpText).text = context.getString(R.string.catch_up_message, plan.numberOfDaysToShift)
        view.findViewById<View>(R.id.catchUpButton).setOnClickListener { onCatchUp?.invoke(holder.bindingAdapterPosition) }
        // Null assignments give null == true, which is false, so no finish button shows. An empty
        // list makes all() true, so the button shows.
        val allDone = plan.userReadingPlanAssignments?.all { it.isCompleted } == true
        view.findViewById<View>(R.id.finishPlanButton).visibility = if (allDone) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.finishPlanButton).setOnClickListener { onFinishPlan?.invoke(holder.bindingAdapterPosition) }

        val rows = view.findViewById<LinearLayout>(R.id.llChildren)
        // Cleared before the early return, so that a recycled holder keeps no children from
        // another plan.
        rows.removeAllViews()
        rows.visibility = if (isExpanded) View.VISIBLE else View.GONE
        if (!isExpanded) return
        readings.forEach { assignment ->
            val row = LayoutInflater.from(context).inflate(R.layout.vh_reading_plan_daily_child, rows, false)
            row.findViewById<TextView>(R.id.chapterVerseTitle).text = assignment.chapterVerseTitle
            row.findViewById<TextView>(R.id.pageNumber).text = context.getString(R.string.pg_page_number, assignment.page)
            row.findViewById<View>(R.id.assignmentContainer).setOnClickListener { onToggleAssignment?.invoke(assignment) }
            row.findViewById<View>(R.id.pageNumber).setOnClickListener { onOpenPage?.invoke(assignment) }
            row.findViewById<View>(R.id.playAudio).setOnClickListener { play(plan, assignment, readings) }
            ReadingPlanRowStyles.applyChildStyle(row, assignment.isCompleted, false, plan.hasAudio, assignment, controller)
            rows.addView(row)
        }
    }

    /**
     * Hands the assignment, and the rest of the day's readings with audio, to the player, as All
     * assignments' rows do: reading-plan audio is asked for at once, the assignment follows 600 ms
     * later, once an audio Bible playing has stopped. The assignment already in the player stays.
     */
    private fun play(plan: SimpleUserReadingPlan, assignment: UserReadingPlanAssignment, readings: List<UserReadingPlanAssignment>) {
        val audio = controller ?: return
        // Compared by id with what f0 holds, so a second tap on the same reading returns here.
        if (audio.f0().value?.a()?.a()?.id == assignment.id) return
        // These fields are written onto the assignment object itself, so the same instance in the
        // plan's list changes too; a plan without a title gives an empty name.
        assignment.readingId = plan.id
        assignment.planName = plan.readingPlan?.title.orEmpty()
        assignment.timeThreshHold = null
        audio.Z().value = true
        // Posted on the main looper with nothing to cancel it, so it runs even if the row is
        // recycled in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            audio.f0().value = f.e(u(assignment))
            // Readings without an audioUrl are dropped, so 3 readings with 1 lacking audio hand 2
            // on.
            audio.I0(readings.filter { it.audioUrl != null })
        }, 600L)
    }

    override fun getItemCount(): Int = plans.size

    companion object {
        /**
         * Creates a new formatter on each call, in the device's default time zone; Locale.US keeps
         * the output independent of the device language.
         */
        private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        /**
         * A plan's readings for the day [today] (yyyy-MM-dd). A plan that has none that day (not
         * started yet, or its days are over while some are left) shows its first unfinished day.
         */
        fun todaysReadings(plan: SimpleUserReadingPlan, today: String): List<UserReadingPlanAssignment> {
            val all = plan.userReadingPlanAssignments.orEmpty()
            // Uses plain string equality, so assignment dates must use the same yyyy-MM-dd form to
            // match.
            val todays = all.filter { it.date == today }
            if (todays.isNotEmpty()) return todays
            // If days 1 and 2 are done, days 3 and 4 are open, and none is dated today, day 3's
            // readings come back, finished ones included. With everything done, the result is an
            // empty list.
            val firstOpenDay = all.filter { !it.isCompleted }.minOfOrNull { it.day } ?: return emptyList()
            return all.filter { it.day == firstOpenDay }
        }
    }
}
