/*
 * Keeps the list whole and, on each bind, rebuilds the styled text through l.b with the row's own
 * context before handing it to show as not clickable.
 */
package com.microsoft.clarity.xd

import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.ui.dashboard.srs.TextRowsAdapter

/** The study notes of a spread: one styled paragraph per sub-component, at the chosen text size. */
class a : TextRowsAdapter() {

    private var items: List<BookSubComponent> = emptyList()

    /** Shows [items] in place of the list shown before. */
    fun D(items: List<BookSubComponent>) {
        this.items = items
        // The whole list redraws on every call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) =
        show(holder, l.b(items[position], holder.text.context), clickable = false)
}
