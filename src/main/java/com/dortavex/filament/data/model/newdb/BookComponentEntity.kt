/*
 * Defines the Room table of book components, each row tied to one content bundle by an indexed
 * foreign key and holding a title, a nullable type and sub-components.
 */
package com.dortavex.filament.data.model.newdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.dortavex.filament.data.model.BookSubComponent
import com.dortavex.filament.data.model.enums.BookComponentType

@Entity(
    tableName = BookComponentEntity.BOOK_COMPONENT_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = ContentBundleEntity::class,
            childColumns = [ContentBundleEntity.CONTENT_BUNDLE_PRIMARY_KEY],
            parentColumns = [ContentBundleEntity.CONTENT_BUNDLE_PRIMARY_KEY]
        )
    ]
)
data class BookComponentEntity(
    @PrimaryKey @ColumnInfo(name = BOOK_COMPONENT_PRIMARY_KEY) var id: Long = 0,
    @ColumnInfo(
        name = ContentBundleEntity.CONTENT_BUNDLE_PRIMARY_KEY,
        index = true
    ) val contentBundleId: Long,
    val type: BookComponentType?,
    val title: String,

    val bookSubComponentList: List<BookSubComponent>
) {
    companion object {
        const val BOOK_COMPONENT_PRIMARY_KEY = "book_component_id"
        const val BOOK_COMPONENT_TABLE_NAME = "book_component"
    }
}
