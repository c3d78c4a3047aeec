package com.dortavex.filament.data.model.newdb.relations

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.dortavex.filament.data.model.newdb.BookEditionEntity
import com.dortavex.filament.data.model.newdb.BookEntity

/**
 * Relation entity for a [BookEditionEntity] and its list of [BookEntity]s
 */
data class BookEditionWithBookList(
    @Embedded val bookEditionEntity: BookEditionEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "slug",
        associateBy = Junction(value = BookEditionBookCrossRef::class, parentColumn = "bookEditionId", entityColumn = "bookId")
    )
    val bookEntityList: List<BookEntity>,
)
