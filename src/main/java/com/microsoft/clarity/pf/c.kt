package com.microsoft.clarity.pf

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R

/** The time-zone list: one row per zone id; a tap hands the id to the click listener. */
class c : RecyclerView.Adapter<c.Row>() {

    private val zones = mutableListOf<String>()
    private var onClick: ((String) -> Unit)? = null

    /** The shown zones, changed in place by the screen. */
    fun C(): MutableList<String> = zones

    /** Sets what a tap on a zone does. */
    fun G(listener: (String) -> Unit) {
        onClick = listener
    }

    override fun getItemCount(): Int = zones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_timezone, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val zone = zones[position]
        holder.text.text = zone
        holder.text.setOnClickListener { onClick?.invoke(zone) }
    }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)
}
