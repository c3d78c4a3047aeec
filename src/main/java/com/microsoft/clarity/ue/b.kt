package com.microsoft.clarity.ue

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R

/** The page counter of the onboarding carousel: a dot a page, the selected one marked. */
class b : RecyclerView.Adapter<b.DotHolder>() {

    private var count = 0
    private var selected = 0
    private var onClick: ((Int) -> Unit)? = null

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The selected page. */
    fun C(): Int = selected

    /** Selects a page. */
    fun H(index: Int) {
        selected = index
    }

    /** Called with the page whose dot is tapped. */
    fun G(listener: (Int) -> Unit) {
        onClick = listener
    }

    /** Sets the number of pages. */
    fun I(count: Int) {
        this.count = count
    }

    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DotHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_carousel_dot, parent, false))

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        // One dot is marked when selected lies in 0 until count; none otherwise.
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            // Position is read at tap time so it stays right if items moved; it is -1 once the
            // holder has left the adapter.
            H(holder.bindingAdapterPosition)
            notifyDataSetChanged()
            onClick?.invoke(holder.bindingAdapterPosition)
        }
    }
}
