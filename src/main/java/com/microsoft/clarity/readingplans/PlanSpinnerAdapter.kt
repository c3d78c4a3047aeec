/*
 * Feeds a list of strings to an AdapterView as one row per string, each row being the
 * item_reading_plans_spinner layout used as a TextView.
 */
package com.microsoft.clarity.readingplans

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dortavex.filament.R

/** The reading-plans tab picker: one title per tab. */
class PlanSpinnerAdapter(private val context: Context) : BaseAdapter() {

    var items: List<String> = emptyList()
        set(value) {
            // Replacing the whole list is the only way to change the rows, because the list is
            // read-only.
            field = value
            // Without this call the view keeps showing the old count and texts until it rebinds by
            // chance.
            notifyDataSetChanged()
        }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): String = items[position]
    /**
     * Ids are just positions, so an id is not stable across a new items list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused when the view offers one; the cast below assumes the layout's
        // root is a TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_reading_plans_spinner, parent, false)
        (view as TextView).text = items[position]
        return view
    }
}
