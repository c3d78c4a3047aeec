/*
 * Maps one network audio-bible record onto a Room row keyed by its id. The companion holds the
 * table name that the entity annotation reads, plus a factory that builds the row from the
 * response.
 */
package com.dortavex.filament.data.model.newdb.audiobible

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortavex.filament.data.network.response.AudioBibleAudio

@Entity(tableName = AudioBibleAudioEntity.TABLE_NAME)
data class AudioBibleAudioEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val code: String,
    val description: String,
    val logo: String?,
    val verseJsonFile: String,
    val updateDatetime: String,
    val assignmentCompletionThreshold: Int
) {
    companion object {
        const val TABLE_NAME = "audio_bible_audio"

        /**
         * Copies each field unchanged, with no conversion or check, so the row holds exactly what
         * the response carried; only logo may be null.
         */
        fun fromAudioBibleAudio(audioObj: AudioBibleAudio): AudioBibleAudioEntity {
            return AudioBibleAudioEntity(
                id = audioObj.id,
                name = audioObj.name,
                code = audioObj.code,
                description = audioObj.description,
                logo = audioObj.logo,
                verseJsonFile = audioObj.verseJsonFile,
                updateDatetime = audioObj.updateDatetime,
                assignmentCompletionThreshold = audioObj.assignmentCompletionThreshold
            )
        }
    }
}
