/*
 * Binds each section pair, a heading and its body parts, to one text row. The caller toggles
 * positions in the list C returns and then rebinds; the adapter only reads that list.
 */
package com.microsoft.clarity.de

import android.text.SpannableStringBuilder
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.ui.dashboard.srs.TextRowsAdapter
import com.microsoft.clarity.xd.l

/**
 * The book overview's sections (quick facts, introduction, then the book's own headings): each a
 * heading that, tapped, opens or closes its text below it. [C] holds the open positions.
 */
class b : TextRowsAdapter() {

    private var sections: List<Pair<BookSubComponent, List<BookSubComponent>>> = emptyList()
    private val open = mutableListOf<Int>()

    fun H(sections: List<Pair<BookSubComponent, List<BookSubComponent>>>) {
        this.sections = sections
    }

    fun C(): MutableList<Int> = open

    fun G(listener: (Int) -> Unit) {
        onClick = listener
    }

    override fun getItemCount() = sections.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (heading, body) = sections[position]
        val text = l.b(heading, holder.text.context)
        // An open section's body parts follow the heading, each on its own line. A closed section
        // shows only l.b's heading text. A position should be added once, since removing one copy
        // of a duplicate keeps it open.
        if (position in open) body.forEach { text.append("\n").append(l.b(it, holder.text.context)) }
        show(holder, text)
    }
}
