/*
 * Room row for one chapter of an audio entry, built by the factory from a network chapter plus a
 * parent audio id that the caller passes in separately.
 */
package com.dortavex.filament.data.model.newdb.audiobible

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.dortavex.filament.data.network.response.AudioBibleChapter

/**
 * The composite key lets each chapterFirstReference appear only once per audio id. The order
 * column name is wrapped in backticks because order is an SQL keyword, so queries on this column
 * must quote it the same way.
 */
@Entity(tableName = AudioBibleChapterEntity.TABLE_NAME, primaryKeys = ["audio_id", "chapterFirstReference"])
data class AudioBibleChapterEntity(
    @ColumnInfo(name = "audio_id") val audioId: Long,
    val chapterFirstReference: String,
    val chapter: Int,
    val book: String,
    @ColumnInfo(name = "audio_url") val audioUrl: String,
    @ColumnInfo(name = "`order`") val order: Int
) {
    companion object {
        const val TABLE_NAME = "audio_bible_chapter"

        fun fromAudioBibleChapter(audioId: Long, chapter: AudioBibleChapter): AudioBibleChapterEntity {
            return AudioBibleChapterEntity(
                audioId = audioId,
                chapterFirstReference = chapter.chapterFirstReference,
                chapter = chapter.chapter,
                book = chapter.book,
                audioUrl = chapter.audioUrl,
                order = chapter.order
            )
        }
    }
}
