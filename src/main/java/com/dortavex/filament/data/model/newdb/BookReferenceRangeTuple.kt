/*
 * Room query projection for a book component's optional chapter and verse bounds. Columns are
 * matched by name, and book_fullname must be non-null in the result.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo

data class BookReferenceRangeTuple(
    @ColumnInfo(name = "bookcomponent_id") val bookComponentId: Long,
    @ColumnInfo(name = "min_chapter") val minChapter: Int?,
    @ColumnInfo(name = "max_chapter") val maxChapter: Int?,
    @ColumnInfo(name = "min_verse") val minVerse: Int?,
    @ColumnInfo(name = "max_verse") val maxVerse: Int?,
    @ColumnInfo(name = "book_fullname") val bookFullName: String
)
