/*
 * Room entity for a content bundle, whose generated bundle_id is the parent key for
 * book_reference_range rows with cascading delete. The unique cb_version index on bundle rejects a
 * duplicate bundle string, but SQLite still allows several NULLs.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = ContentBundleEntity.CONTENT_BUNDLE_ENTITY_TABLE_NAME,
    indices = [
        Index(name = "cb_version", value = ["bundle"], unique = true)
    ]
)
data class ContentBundleEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = CONTENT_BUNDLE_PRIMARY_KEY) val id: Long = 0,
    @ColumnInfo(name = "bundle") val bundle: String?,
    @ColumnInfo(name = "code") val code: String?,
    @ColumnInfo(name = "is_download_complete") val isDownloadComplete: Boolean?,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "updatedatetime") val updateDateTime: String?
) {
    companion object {
        const val CONTENT_BUNDLE_ENTITY_TABLE_NAME = "content_bundle"
        const val CONTENT_BUNDLE_PRIMARY_KEY = "bundle_id"
    }
}
