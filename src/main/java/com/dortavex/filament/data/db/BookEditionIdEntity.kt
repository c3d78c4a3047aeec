package com.dortavex.filament.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One edition id kept by older app versions, as text.
 */
@Entity(tableName = "book_edition_ids")
data class BookEditionIdEntity(
    @PrimaryKey @ColumnInfo(name = "book_edition_id") val bookEditionId: String
)
