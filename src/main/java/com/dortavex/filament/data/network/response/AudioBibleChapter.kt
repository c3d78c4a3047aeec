/*
 * Holds one audio Bible chapter as parsed from JSON by the Gson field names and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * the private parcel constructor reads them back in that same order. The nested verse list is read
 * through its own creator. The companion factory builds a chapter from a stored chapter entity and
 * its verse entities.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.Book
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterEntity
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity

data class AudioBibleChapter(
    @SerializedName("chapter")
    val chapter: Int,

    @SerializedName("chapter_first_reference")
    val chapterFirstReference: String,

    @SerializedName("book")
    val book: String,

    @SerializedName("audio_verses_json")
    val verseJson: AudioBibleChapterVerseJson,

    @SerializedName("audio_file")
    val audioUrl: String,

    @SerializedName("order")
    val order: Int

) : Parcelable {
    /**
     * The order of reads must match writeToParcel exactly. The strings are expected to be
     * non-null, and a null string read back throws a NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        AudioBibleChapterVerseJson.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt()
    )

    /**
     * Declared in the class body, so it is outside equals, hashCode, copy and toString and is
     * never parcelled. A chapter rebuilt from a parcel always has null here.
     */
    var bookObj: Book? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chapter)
        parcel.writeString(chapterFirstReference)
        parcel.writeString(book)
        // Written inline, without a class name, so it is read back through the creator directly
        verseJson.writeToParcel(parcel, flags)
        parcel.writeString(audioUrl)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioBibleChapter> = object : Parcelable.Creator<AudioBibleChapter> {
            override fun createFromParcel(parcel: Parcel): AudioBibleChapter {
                return AudioBibleChapter(parcel)
            }

            override fun newArray(size: Int): Array<AudioBibleChapter?> {
                return arrayOfNulls(size)
            }
        }

        fun fromAudioBibleChapterEntity(
            chapterEntity: AudioBibleChapterEntity,
            chapterVersesEntity: List<AudioBibleChapterVerseEntity>
        ): AudioBibleChapter {
            // Verses are sorted by the verse number parsed from each ref, so numeric order holds.
            // For example, refs ending in .10 and .2 come out as 2 then 10. The sort is stable, so
            // duplicate verse numbers keep their entity order.
            return AudioBibleChapter(
                chapter = chapterEntity.chapter,
                chapterFirstReference = chapterEntity.chapterFirstReference,
                book = chapterEntity.book,
                verseJson = AudioBibleChapterVerseJson(chapterVersesEntity.map {
                    AudioBibleChapterVerse.fromAudioBibleChapterEntity(it)
                }.sortedBy { it.verse }),
                audioUrl = chapterEntity.audioUrl,
                order = chapterEntity.order
            )
        }
    }
}
