/*
 * Defines the Room table of book editions, each tied to one content bundle through an indexed
 * bundle_id column and holding titles, page-reference strings, scan type, sampler pop-up fields
 * and an optional default audio Bible id.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.dortavex.filament.data.model.enums.ScanType

/**
 * The child column name is this class's own constant, so it matches the column annotated on
 * contentBundleId below.
 */
@Entity(
    tableName = BookEditionEntity.BOOK_EDITION_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = ContentBundleEntity::class,
            childColumns = [BookEditionEntity.CONTENT_BUNDLE_PRIMARY_KEY],
            parentColumns = [ContentBundleEntity.CONTENT_BUNDLE_PRIMARY_KEY]
        )
    ]
)
/**
 * bookEditionId is a plain primary key with no auto-generation, so callers must supply it.
 */
data class BookEditionEntity(
    @PrimaryKey @ColumnInfo(name = BOOK_EDITION_PRIMARY_KEY) val bookEditionId: Long,
    @ColumnInfo(
        name = CONTENT_BUNDLE_PRIMARY_KEY,
        index = true
    ) val contentBundleId: Long,
    val title: String,
    val slug: String,
    val language: String?,
    val onboardingPageNumber: Int,
    val pageReferences: String,
    val pageReferenceExceptions: String,
    val scanType: ScanType,
    val isSampler: Boolean,
    val homeSamplerText: String?,
    val samplerPopupTitle: String?,
    val samplerPopupImageUrl: String?,
    val samplerPopupText: String?,
    val samplerButtonLink: String?,
    val samplerButtonCaption: String?,
    val updateTimestamp: Float,
    val qrCodeUrl: String,
    val rank: Int,
    val defaultAudioBibleId: Long?,
    val onboardingPageReference: String?,
    val contentStats: String?,
) {
    companion object {
        const val BOOK_EDITION_PRIMARY_KEY = "book_edition_id"
        const val BOOK_EDITION_TABLE_NAME = "book_edition"

        /**
         * Column name of the bundle foreign key within this table.
         */
        const val CONTENT_BUNDLE_PRIMARY_KEY = "bundle_id"
    }
}
