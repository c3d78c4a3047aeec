/*
 * Room entity storing a book name with optional chapter and verse bounds, each row tied to a
 * content bundle. Deleting that bundle row cascades and removes its ranges. Equality and hashing
 * use only the name and bounds.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Entity that represents a start / end chapter and verse combo.
 */
@Entity(
    tableName = BookReferenceRangeEntity.BOOK_REFERENCE_RANGE_TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = ContentBundleEntity::class,
        parentColumns = [ContentBundleEntity.CONTENT_BUNDLE_PRIMARY_KEY],
        childColumns = ["content_bundle_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class BookReferenceRangeEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = BOOK_REFERENCE_RANGE_PRIMARY_KEY) var id: Long = 0,
    @ColumnInfo(name = "content_bundle_id") val contentBundleId: Long,
    @ColumnInfo(name = "book_name") val bookName: String?,
    @ColumnInfo(name = "min_chapter") val minChapter: Int?,
    @ColumnInfo(name = "max_chapter") val maxChapter: Int?,
    @ColumnInfo(name = "min_verse") val minVerse: Int?,
    @ColumnInfo(name = "max_verse") val maxVerse: Int?,
    @ColumnInfo(name = "bookcomponent_id") val bookComponentId: Long
) {

    // Equality only considers the book name and the chapter / verse range.
    override fun equals(other: Any?): Boolean {
        // The id, contentBundleId and bookComponentId are ignored, so identical spans from two
        // bundles compare equal and collapse to one entry in a Set.
        return other is BookReferenceRangeEntity
            && bookName == other.bookName
            && minChapter == other.minChapter
            && minVerse == other.minVerse
            && maxChapter == other.maxChapter
            && maxVerse == other.maxVerse
    }

    override fun hashCode(): Int {
        // Hashes the same five fields that equals compares, so equal objects get equal hashes;
        // null entries count as zero in the list hash.
        return listOf(bookName, minChapter, minVerse, maxChapter, maxVerse).hashCode()
    }

    /**
     * Both names are used inside annotations, so they must remain compile-time constants.
     */
    companion object {
        const val BOOK_REFERENCE_RANGE_TABLE_NAME = "book_reference_range"
        const val BOOK_REFERENCE_RANGE_PRIMARY_KEY = "book_reference_range_id"
    }
}
