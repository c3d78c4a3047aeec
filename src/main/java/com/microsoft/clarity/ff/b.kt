/*
 * Shows each plan group as one list item, with the group's title above a vertical stack of plan
 * rows that is inflated anew on every bind. D supplies the groups and E the tap listener. Each row
 * passes its own plan to that listener, and a tap does nothing while no listener is set. The item
 * count is always the number of groups, not the number of plans.
 */
package com.microsoft.clarity.ff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.SimpleUserReadingPlan

/** The user's plans on the Manage tab, under their group titles; a tap on a plan reports it. */
class b : RecyclerView.Adapter<b.a>() {

    class a(view: View) : RecyclerView.ViewHolder(view)

    private var groups: List<com.microsoft.clarity.ff.a> = emptyList()
    private var onPlanClick: ((SimpleUserReadingPlan) -> Unit)? = null

    fun D(items: List<com.microsoft.clarity.ff.a>) {
        groups = items
    }

    fun E(listener: (SimpleUserReadingPlan) -> Unit) {
        onPlanClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(parent.context).inflate(R.layout.item_reading_plan_group, parent, false))

    override fun onBindViewHolder(holder: a, position: Int) {
        val group = groups[position]
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.itemTitle).setText(group.b())
        val rows = holder.itemView.findViewById<LinearLayout>(R.id.llChildren)
        // Recycled items still hold rows from the group they showed before, so the stack is
        // cleared first to keep rows from piling up.
        rows.removeAllViews()
        group.a().forEach { plan ->
            val row = LayoutInflater.from(context).inflate(R.layout.item_reading_plan_row, rows, false)
            row.findViewById<TextView>(R.id.itemTitle).text = plan.readingPlan?.title
            // Fills the plan_dates string with the plan's formatted start and finish dates.
            row.findViewById<TextView>(R.id.itemSubtitle).text = context.getString(
                R.string.plan_dates, plan.formattedStartDate, plan.formattedFinishDate
            )
            row.setOnClickListener { onPlanClick?.invoke(plan) }
            rows.addView(row)
        }
    }

    override fun getItemCount(): Int = groups.size
}
