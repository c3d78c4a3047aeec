/*
 * Room join row linking one edition id to one book id, with that book's order index. The composite
 * key rejects duplicate pairs; bookId is indexed separately because the key only helps
 * edition-first lookups.
 */
package com.dortavex.filament.data.model.newdb.relations

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.dortavex.filament.data.model.newdb.relations.BookEditionBookCrossRef.Companion.BOOK_EDITION_BOOK_CROSS_REF_TABLE_NAME

/**
 * Join entity that links a [BookEditionEntity] with many [BookEntity]s
 */
@Entity(
    tableName = BOOK_EDITION_BOOK_CROSS_REF_TABLE_NAME,
    primaryKeys = ["bookEditionId", "bookId"],
)
data class BookEditionBookCrossRef(
    val bookEditionId: Long,
    @ColumnInfo(index = true) val bookId: String,
    val bookOrderIndex: Int,
) {
    companion object {
        const val BOOK_EDITION_BOOK_CROSS_REF_TABLE_NAME = "book_edition_book_cross_ref"
    }
}
