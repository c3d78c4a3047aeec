/*
 * A RecyclerView adapter that inflates item_reading_plan_category for each row and puts the
 * category's name in itemTitle. A tap is reported by position to the listener set through G, or
 * ignored while none is set.
 */
package com.microsoft.clarity.cf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.ReadingPlanCategory

/** The reading-plan categories, one card each; a tap reports the card's position. */
class c : RecyclerView.Adapter<c.a>() {

    class a(view: View) : RecyclerView.ViewHolder(view)

    private var items: List<ReadingPlanCategory> = emptyList()
    private var onClick: ((Int) -> Unit)? = null

    /** What a tap on a category does, given its position. */
    fun G(listener: (Int) -> Unit) {
        onClick = listener
    }

    fun C(): List<ReadingPlanCategory> = items

    /**
     * Only replaces the list; the caller notifies the adapter afterwards.
     */
    fun H(categories: List<ReadingPlanCategory>) {
        items = categories
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(parent.context).inflate(R.layout.item_reading_plan_category, parent, false))

    override fun onBindViewHolder(holder: a, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.itemTitle).text = items[position].name
        // The position is read when the row is tapped, not when it is bound, so a moved row
        // reports where it is now. During removal it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { onClick?.invoke(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
