/*
 * Spinner adapter over a list of strings whose colours depend on the Section fixed at
 * construction. getView builds the closed, selected view and colours its text. getDropDownView
 * builds each list row, colours its background and hides the divider on the last row. Sections
 * other than STUDY and SEE keep the layout's colours. Both methods inflate a new view on every
 * call and ignore convertView.
 */
package com.microsoft.clarity.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.microsoft.clarity.util.LayoutRevealHelper
import com.microsoft.clarity.resources.ViewIds
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.Section

internal class SectionSpinnerAdapter(
    private val context: Context,
    private val section: Section
) : BaseAdapter() {
    /**
     * Starts empty, so getCount is 0 until setItems is called; setItems does not notify data-set
     * observers.
     */
    private var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids are positions, so an item's id changes whenever the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.tv_srs_spinner_selected_item, parent, false)

        view.findViewById<TextView>(ViewIds.spinnerSelectedText).text = items[position]

        if (section == Section.STUDY) {
            view.findViewById<TextView>(ViewIds.spinnerSelectedText).setTextColor(view.context.getColor(R.color.red_7a))
        } else if (section == Section.SEE) {
            view.findViewById<TextView>(ViewIds.spinnerSelectedText).setTextColor(view.context.getColor(R.color.blue_0b))
        }

        return view

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view =
            LayoutInflater.from(context).inflate(R.layout.tv_srs_spinner_item, parent, false)

        view.findViewById<TextView>(ViewIds.spinnerItemText).text = items[position]

        // Only the final row loses its divider; with a single item, position 0 is that row.
        if (position == items.size - 1) {
            LayoutRevealHelper.hide(view.findViewById<View>(ViewIds.divider))
        }

        if (section == Section.STUDY) {
            view.setBackgroundResource(R.color.red_7a)
        } else if (section == Section.SEE) {
            view.setBackgroundResource(R.color.blue_0b)
        }

        return view

    }
}
