/*
 * Binds the See list to text rows. f decides whether the rows are grouped and which label each
 * kind gets. G turns a tapped position back into its SeeContent before calling the listener.
 */
package com.microsoft.clarity.ce

import com.dortavex.filament.data.model.BookTranslations
import com.dortavex.filament.data.network.response.SeeContent
import com.dortavex.filament.ui.dashboard.srs.TextRowsAdapter

/**
 * The See grid: a card per map, infographic or video (its name and summary); while grouped
 * ([f.b]), the first of each kind comes twice in the list and its first copy is the kind's heading.
 */
class e : TextRowsAdapter() {

    private var items: List<SeeContent> = emptyList()
    private var translations: BookTranslations? = null

    fun H(items: List<SeeContent>) {
        this.items = items
    }

    fun C(): List<SeeContent> = items

    /** The book names of the edition's language. */
    fun I(translations: BookTranslations) {
        this.translations = translations
    }

    fun G(listener: (SeeContent) -> Unit) {
        onClick = { position -> listener(items[position]) }
    }

    /**
     * A row is a heading only while grouped, and only when its kind differs from the previous
     * row's. For example, items map1, map1, map2, video1, video1 put headings at 0 and 3, so each
     * first item shows once as a heading and once as a card.
     */
    private fun isHeading(position: Int) =
        f.b() && (position == 0 || f.a(items[position]) != f.a(items[position - 1]))

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (isHeading(position)) 1 else 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (isHeading(position)) {
            // A kind f.a does not know gives 0, and that yields an empty heading instead of a
            // resource lookup.
            show(holder, f.a(item).takeIf { it != 0 }?.let { holder.text.context.getString(it) }.orEmpty(), clickable = false)
        } else {
            show(holder, listOfNotNull(item.infoVisual?.name ?: item.videoContent?.title,
                item.infoVisual?.summary ?: item.videoContent?.summary).joinToString("\n"))
        }
    }
}
