package com.dortavex.filament.data.model.newdb.relations

import androidx.room.Entity
import com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef.Companion.BOOK_COMPONENT_BOOK_REFERENCE_RANGE_CROSS_REF_TABLE_NAME

/**
 * One book component can be referenced by multiple verse ranges, and one verse range
 * references many book components.
 */
@Entity(
    tableName = BOOK_COMPONENT_BOOK_REFERENCE_RANGE_CROSS_REF_TABLE_NAME,
    primaryKeys = ["bookComponentId", "bookReferenceRangeId"],
)
/**
 * The composite primary key means each component and range pair can be stored only once, so
 * inserting a duplicate link conflicts with the existing row.
 */
data class BookComponentBookReferenceRangeCrossRef(
    val bookComponentId: Long,
    val bookReferenceRangeId: Long,
) {
    companion object {
        const val BOOK_COMPONENT_BOOK_REFERENCE_RANGE_CROSS_REF_TABLE_NAME = "book_component_book_reference_range_cross_ref"
    }
}
