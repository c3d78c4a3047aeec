/*
 * Shows reading plans in a RecyclerView, one item_reading_plan row each, and reports the adapter
 * position of a tapped row to a listener. G sets the list and H sets the listener. G only swaps
 * the reference, so rows refresh only after the caller notifies the adapter.
 */
package com.microsoft.clarity.if_

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ReadingPlanDetail

/** The plans of a category: title, length and summary; a tap reports the plan's position. */
class b : RecyclerView.Adapter<b.a>() {

    class a(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts empty, so the list shows no rows until G is called.
     */
    private var items: List<ReadingPlanDetail> = emptyList()
    /**
     * Stays null until H is called; taps before that do nothing.
     */
    private var onClick: ((Int) -> Unit)? = null

    fun G(plans: List<ReadingPlanDetail>) {
        items = plans
    }

    fun C(): List<ReadingPlanDetail> = items

    fun H(listener: (Int) -> Unit) {
        onClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(parent.context).inflate(R.layout.item_reading_plan, parent, false))

    override fun onBindViewHolder(holder: a, position: Int) {
        val plan = items[position]
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.itemTitle).text = plan.title
        // The subtitle formats the plan's duration and summary; a null summary is shown as an
        // empty string.
        holder.itemView.findViewById<TextView>(R.id.itemSubtitle).text =
            context.getString(R.string.plan_days_summary, plan.duration, plan.summary.orEmpty())
        // The position is read at tap time, not at bind time, so a row that has moved reports
        // where it is now. A row being removed reports NO_POSITION, which is -1.
        holder.itemView.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
