/*
 * Binds a list of Layer objects to TextView rows in a RecyclerView and forwards clicks by adapter
 * position to one optional listener.
 */
package com.microsoft.clarity.sd

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.Layer
import com.microsoft.clarity.ld.a as OnItemClick

/**
 * The info visual's layer list: one row per layer with its name, the active one highlighted in
 * its icon colour. [layers] is the view's live list, whose `isActive` flags the view toggles.
 */
class a(private val layers: ArrayList<Layer>) : RecyclerView.Adapter<a.Holder>() {

    /**
     * Stays null until F is called, and clicks made before then are dropped.
     */
    private var listener: OnItemClick? = null
    /**
     * -1 matches no position, so until G is called only each layer's isActive decides.
     */
    private var selected = -1

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    /** Tells [listener] which row was clicked. */
    fun F(listener: OnItemClick) {
        this.listener = listener
    }

    /** Marks the row at [position] as the selected one; -1 for none. */
    fun G(position: Int) {
        // Only stores the index; rows show it the next time they are bound.
        selected = position
    }

    override fun getItemCount(): Int = layers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_info_visual_layer, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val layer = layers[position]
        // Either source makes a row active, so two rows can look active at once; for example,
        // layer 0 with isActive set and selected equal to 2 marks both rows 0 and 2.
        val active = layer.isActive || position == selected
        holder.name.text = layer.name
        holder.name.isSelected = active
        holder.name.setTypeface(null, if (active) Typeface.BOLD else Typeface.NORMAL)
        // Color.parseColor throws on a string it can't read, such as "#12"; runCatching turns that
        // into the blue4E fallback.
        val accent = runCatching { Color.parseColor(layer.iconColor) }
            .getOrElse { ContextCompat.getColor(holder.name.context, R.color.blue4E) }
        // Inactive rows always use the primary text colour, whatever the layer's colour is.
        holder.name.setTextColor(if (active) accent else ContextCompat.getColor(holder.name.context, R.color.text_primary_color))
        // The position is read when the click happens, not when the row is bound, so it stays
        // right after moves; it is NO_POSITION (-1) while a row is being removed.
        holder.name.setOnClickListener { listener?.a(holder.bindingAdapterPosition) }
    }
}
