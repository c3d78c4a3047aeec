/*
 * Defines the Room table of books keyed by slug, with abbreviation, chapter count and name.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = BookEntity.BOOK_ENTITY_NAME
)
data class BookEntity(
    @PrimaryKey @ColumnInfo(name = BOOK_ENTITY_PRIMARY_KEY) val slug: String,
    val abbreviation: String,
    val chapterCount: Int,
    val name: String
) {
    companion object {
        const val BOOK_ENTITY_NAME = "book"
        /**
         * A second book with the same slug conflicts on insert.
         */
        const val BOOK_ENTITY_PRIMARY_KEY = "slug"
    }
}
