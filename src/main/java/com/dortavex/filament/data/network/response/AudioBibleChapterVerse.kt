/*
 * Describes one verse's span within a chapter's audio as start and end floats plus a dotted
 * reference string. It is parcelled as two floats followed by the string, in that order. The book,
 * chapter and verse properties split ref again on every access instead of caching the parts. The
 * chapter factory sorts on them.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.newdb.audiobible.AudioBibleChapterVerseEntity

data class AudioBibleChapterVerse(
    @SerializedName("start")
    val start: Float,

    @SerializedName("end")
    val end: Float,

    @SerializedName("ref")
    val ref: String

) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(start)
        parcel.writeFloat(end)
        parcel.writeString(ref)
    }

    override fun describeContents(): Int {
        return 0
    }

    // ref has the form "book.chapter.verse"
    val book get() = ref.split(".").first()
    /**
     * Takes the middle part, so "book.3.16" gives 3. A ref with fewer than two parts throws
     * IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    val chapter get() = ref.split(".")[1].toInt()
    /**
     * Takes the last part, so "book.3.16" gives 16. A ref with no dot makes this parse the whole
     * string.
     */
    val verse get() = ref.split(".").last().toInt()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioBibleChapterVerse> = object : Parcelable.Creator<AudioBibleChapterVerse> {
            override fun createFromParcel(parcel: Parcel): AudioBibleChapterVerse {
                return AudioBibleChapterVerse(parcel)
            }

            override fun newArray(size: Int): Array<AudioBibleChapterVerse?> {
                return arrayOfNulls(size)
            }
        }

        // Copies the fields straight across without checking that ref is well formed.
        fun fromAudioBibleChapterEntity(entity: AudioBibleChapterVerseEntity): AudioBibleChapterVerse =
            AudioBibleChapterVerse(
                start = entity.start,
                end = entity.end,
                ref = entity.ref
            )
    }
}
