/*
 * Room row linking an audio id to a book slug; the composite key stores each slug at most once per
 * audio.
 */
package com.dortavex.filament.data.model.newdb.audiobible

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = AudioBibleBookEntity.TABLE_NAME, primaryKeys = ["audio_id", "slug"])
data class AudioBibleBookEntity (
    @ColumnInfo(name = "audio_id") val audioId: Long,
    val slug: String
) {
    companion object {
        const val TABLE_NAME = "audio_bible_book"
    }
}
