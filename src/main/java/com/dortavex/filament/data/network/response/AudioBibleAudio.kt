/*
 * Holds one audio Bible recording from the network and carries it between Android components
 * through Parcelable. fromEntity builds the same object from local database rows. writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order. Both lists of editions
 * and chapters are prefixed by their count. logoBitmap is a JVM transient field, so Gson skips it,
 * and it is never parcelled, which leaves it null after unparcelling.
 */
package com.dortavex.filament.data.network.response

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleAudioEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleBookEntity

data class AudioBibleAudio(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("logo") val logo: String?,
    @SerializedName("verse_json_file") val verseJsonFile: String,
    @SerializedName("books") val books: List<String>,
    @SerializedName("editions") val editions: List<Long>,
    @SerializedName("audio_chapters") val chapters: List<AudioBibleChapter>,
    @SerializedName("update_datetime") val updateDatetime: String,
    @SerializedName("assignment_completion_threshold") val assignmentCompletionThreshold: Int,
) : Parcelable {

    // Properties:

    @Transient var logoBitmap: Bitmap? = null

    // Parcelable:

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(logo)
        dest.writeString(verseJsonFile)
        dest.writeStringList(books)

        // The count is written first so that the Creator knows how many longs to read back. For
        // example, editions [3, 7] are written as 2, 3, 7.
        dest.writeInt(editions.size)
        editions.forEach { dest.writeLong(it) }

        dest.writeInt(chapters.size)
        // Each chapter writes itself inline. Its layout must match what AudioBibleChapter.CREATOR
        // reads in createFromParcel.
        chapters.forEach { it.writeToParcel(dest, flags) }

        // These last two fields come after the variable-length lists, so any change to the list
        // encoding shifts where they are read.
        dest.writeString(updateDatetime)
        dest.writeInt(assignmentCompletionThreshold)
    }

    class Creator : Parcelable.Creator<AudioBibleAudio> {

        /**
         * Reads the values in exactly the order writeToParcel wrote them. logo is the only string
         * read without !!, which matches its nullable type.
         */
        override fun createFromParcel(source: Parcel): AudioBibleAudio {
            return AudioBibleAudio(
                id = source.readLong(),
                name = source.readString()!!,
                code = source.readString()!!,
                description = source.readString()!!,
                logo = source.readString(),
                verseJsonFile = source.readString()!!,
                books = source.createStringArrayList()!!,
                editions = run {
                    // A zero count gives an empty list, so an object with no editions round-trips
                    // cleanly.
                    val size = source.readInt()
                    return@run (0 until size)
                        .map { source.readLong() }
                },
                chapters = run {
                    val size = source.readInt()
                    return@run (0 until size)
                        .map { AudioBibleChapter.CREATOR.createFromParcel(source) }
                },
                updateDatetime = source.readString()!!,
                assignmentCompletionThreshold = source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AudioBibleAudio?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AudioBibleAudio> = Creator()

        fun fromEntity(
            audio: AudioBibleAudioEntity,
            editionId: Long,
            books: List<AudioBibleBookEntity>,
            chapters: List<AudioBibleChapter>,
        ): AudioBibleAudio {
            // Book entities are reduced to their slugs, and editions becomes a one-element list
            // holding editionId. Chapters are passed in already built rather than read from the
            // entity.
            return with(audio) {
                AudioBibleAudio(
                    id = id,
                    name = name,
                    code = code,
                    description = description,
                    logo = logo,
                    verseJsonFile = verseJsonFile,
                    books = books.map { it.slug },
                    editions = listOf(editionId),
                    chapters = chapters,
                    updateDatetime = updateDatetime,
                    assignmentCompletionThreshold = assignmentCompletionThreshold,
                )
            }
        }

    }

}
