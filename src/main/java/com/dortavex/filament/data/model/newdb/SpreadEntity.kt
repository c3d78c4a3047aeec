package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = SpreadEntity.SPREAD_ENTITY_TABLE_NAME,
    indices = [
        Index(value = ["bookedition_id"]),
    ]
)
/**
 * The bookedition_id index is not unique, so one edition can hold many spreads.
 */
data class SpreadEntity(
    @PrimaryKey @ColumnInfo(name = SPREAD_ENTITY_PRIMARY_KEY) val id: Long = 0,
    @ColumnInfo(name = "bookedition_id") val bookEditionId: Long,
    @ColumnInfo(name = "min_page") val minPage: Int,
    @ColumnInfo(name = "max_page") val maxPage: Int,
    @ColumnInfo(name = "min_chapter") val minChapter: Int,
    @ColumnInfo(name = "max_chapter") val maxChapter: Int,
    @ColumnInfo(name = "min_verse") val minVerse: Int,
    @ColumnInfo(name = "max_verse") val maxVerse: Int,
    @ColumnInfo(name = "min_bookid") val minBookId: String,
    @ColumnInfo(name = "max_bookid") val maxBookId: String,
) {
    companion object {
        const val SPREAD_ENTITY_PRIMARY_KEY = "spread_id"
        const val SPREAD_ENTITY_TABLE_NAME = "spread"
    }
}
