/*
 * Flattens the book list into rows of two kinds: books, and a private ChapterRow right after the
 * one expanded book. Books, translations and query each trigger rebuild, which filters, inserts
 * the chapter row and refreshes the whole list while keeping the expanded book. Tapping a chapter
 * reports the book's reference name, not its shown name.
 */
package com.microsoft.clarity.wd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.data.model.BookTranslations

/**
 * The book picker's list: one row per book (names in the edition's language), filtered by the
 * search text; tapping a book opens a row of its chapters under it, tapping a chapter picks it.
 */
class c(
    private val onBookSelected: (book: String, chapter: Int) -> Unit,
    private val onBookExpanded: (chapterRow: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var books: List<Book> = emptyList()
    private var translations: BookTranslations? = null
    private var query = ""
    private var expanded: Book? = null
    private var items: List<Any> = emptyList()

    /** Filters the books by [query] (their shown name or abbreviation). */
    fun K(query: String) {
        // Trimmed, so a query of only spaces matches every book.
        this.query = query.trim()
        rebuild()
    }

    /** The rows shown: books, and the chapters row of the open book. */
    fun E(): List<Any> = items

    /** The books' names in the edition's language. */
    fun I(translations: BookTranslations) {
        this.translations = translations
        rebuild()
    }

    /** Shows [books]. */
    fun J(books: List<Book>) {
        this.books = books
        rebuild()
    }

    /**
     * Falls back to the book's own name when there are no translations or none for this reference
     * name.
     */
    private fun nameOf(book: Book) = translations?.translate(book.referenceName)?.name ?: book.name

    private fun rebuild() {
        val shown = books.filter {
            // Case-insensitive substring match: 'gen' keeps Genesis, and a match on the
            // abbreviation is enough.
            query.isEmpty() || nameOf(it).contains(query, true) || it.abbreviation.contains(query, true)
        }
        // An expanded book that the filter hides gets no chapter row but stays expanded, so it
        // shows open again when the query lets it back.
        items = shown.flatMap { if (it == expanded) listOf(it, ChapterRow(it)) else listOf(it) }
        notifyDataSetChanged()
    }

    private class ChapterRow(val book: Book)

    override fun getItemViewType(position: Int) = if (items[position] is Book) 0 else 1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = if (viewType == 0) inflater.inflate(R.layout.item_book_selector_book, parent, false)
        else GridLayout(parent.context).apply {
            // Six buttons a row: 50 chapters fill nine rows, the last holding two.
            columnCount = 6
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Book -> {
                holder.itemView.findViewById<TextView>(R.id.bookName).text = nameOf(item)
                holder.itemView.setOnClickListener {
                    // Tapping the open book closes it; tapping another moves the single expanded
                    // slot to it.
                    expanded = if (expanded == item) null else item
                    rebuild()
                    // The index is taken after rebuild, so it is the book's row in the new list;
                    // its chapter row is the next one.
                    if (expanded != null) onBookExpanded(items.indexOf(item))
                }
            }
            is ChapterRow -> {
                val grid = holder.itemView as GridLayout
                // A recycled grid still holds the previous book's buttons.
                grid.removeAllViews()
                for (chapter in 1..item.book.chapterCount) {
                    grid.addView(Button(grid.context).apply {
                        text = chapter.toString()
                        setOnClickListener { onBookSelected(item.book.referenceName, chapter) }
                    })
                }
            }
        }
    }
}
