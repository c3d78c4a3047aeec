/*
 * Room join row pairing an audio id with an edition id; the composite key stores each pairing at
 * most once.
 */
package com.dortavex.filament.data.model.newdb.audiobible

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = AudioBibleEditionEntity.TABLE_NAME, primaryKeys = ["audio_id", "edition_id"])
data class AudioBibleEditionEntity (
    @ColumnInfo(name = "audio_id") val audioId: Long,
    @ColumnInfo(name = "edition_id") val editionId: Long
) {
    companion object {
        const val TABLE_NAME = "audio_bible_edition"
    }
}
