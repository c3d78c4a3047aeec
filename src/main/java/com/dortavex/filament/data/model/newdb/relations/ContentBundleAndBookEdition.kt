package com.dortavex.filament.data.model.newdb.relations

import androidx.room.Embedded
import com.dortavex.filament.data.model.newdb.BookEditionEntity
import com.dortavex.filament.data.model.newdb.ContentBundleEntity

/**
 * Intermediary class that is populated when doing a JOIN of a [ContentBundleEntity] and a
 * [BookEditionEntity]; either side may be missing.
 */
data class ContentBundleAndBookEdition(
    @Embedded
    val contentBundleEntity: ContentBundleEntity?,
    @Embedded
    val bookEditionEntity: BookEditionEntity?,
)
