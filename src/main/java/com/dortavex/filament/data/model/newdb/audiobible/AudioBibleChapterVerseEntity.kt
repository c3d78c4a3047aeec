/*
 * Room row holding one verse's start and end offsets within a chapter's audio, keyed by audio id
 * and verse ref.
 */
package com.dortavex.filament.data.model.newdb.audiobible

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.dortavex.filament.data.network.response.AudioBibleChapterVerse

/**
 * chapterFirstReference is indexed so that all verses of one chapter can be looked up without a
 * full table scan. It ties a verse to its chapter row by value alone, with no foreign key.
 */
@Entity(tableName = AudioBibleChapterVerseEntity.TABLE_NAME, primaryKeys = ["audio_id", "ref"])
data class AudioBibleChapterVerseEntity(
    @ColumnInfo(name = "audio_id") val audioId: Long,
    @ColumnInfo(name = "chapterFirstReference", index = true) val chapterFirstReference: String,
    val ref: String,
    val start: Float,
    val end: Float
) {
    companion object {
        const val TABLE_NAME = "audio_bible_chapter_verse"

        /**
         * The chapter reference comes from the caller rather than from obj, so it must equal the
         * parent chapter row's key.
         */
        fun fromAudioBibleVerse(audioId: Long, chapterFirstReference: String, obj: AudioBibleChapterVerse): AudioBibleChapterVerseEntity {
            return AudioBibleChapterVerseEntity(
                audioId = audioId,
                chapterFirstReference = chapterFirstReference,
                ref = obj.ref,
                start = obj.start,
                end = obj.end
            )
        }
    }
}
