/*
 * Groups component entities, reference range entities and the cross-reference rows that link them
 * into one value. A related set of rows can then be passed around together.
 */
package com.dortavex.filament.data.model

import com.dortavex.filament.data.model.newdb.BookComponentEntity
import com.dortavex.filament.data.model.newdb.BookReferenceRangeEntity
import com.dortavex.filament.data.model.newdb.relations.BookComponentBookReferenceRangeCrossRef

data class EditionInsertionItem(
    val bookComponentList: List<BookComponentEntity>,
    val bookReferenceRangeList: List<BookReferenceRangeEntity>,
    val bookComponentBookReferenceRangeCrossRefList: List<BookComponentBookReferenceRangeCrossRef>
) {
    companion object {
        /**
         * Passes the three lists to the constructor unchanged and in the same order, with no
         * validation and no copying.
         */
        fun create(
            componentEntityList: List<BookComponentEntity>,
            refRangeEntityList: List<BookReferenceRangeEntity>,
            bookComponentBookReferenceRangeCrossRefList: List<BookComponentBookReferenceRangeCrossRef>
        ): EditionInsertionItem {
            return EditionInsertionItem(
                componentEntityList,
                refRangeEntityList,
                bookComponentBookReferenceRangeCrossRefList
            )
        }
    }
}
