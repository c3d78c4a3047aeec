/*
 * Feeds a list of book components to the shared text-row base. Taps reach the listener as
 * positions in the same list that C returns.
 */
package com.microsoft.clarity.be

import com.dortavex.filament.data.model.BookComponent
import com.dortavex.filament.ui.dashboard.srs.TextRowsAdapter

/** A spread's components (reflections, people, themes) by title and reference; a tap is told by position. */
class b : TextRowsAdapter() {

    private var items: List<BookComponent> = emptyList()

    /**
     * Only swaps the list; nothing here notifies RecyclerView, so the caller refreshes the rows
     * afterwards.
     */
    fun G(items: List<BookComponent>) {
        this.items = items
    }

    fun C(): List<BookComponent> = items

    fun H(listener: (Int) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = items.size

    /**
     * Title and reference go on separate lines, and a null one is dropped, so a title alone shows
     * as one line.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) =
        show(holder, listOfNotNull(items[position].title, items[position].reference).joinToString("\n"))
}
