/*
 * Wraps a chapter's verse list, matching a JSON object with a "verses" key. It flattens the list
 * into a parcel as a count followed by each verse written inline. The constructor reads the count
 * and then that many verses, so both sides must stay in step.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AudioBibleChapterVerseJson(
    @SerializedName("verses")
    var verses: List<AudioBibleChapterVerse>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        ArrayList<AudioBibleChapterVerse>().apply {
            // A count of zero yields an empty list.
            parcel.readInt().also { verseCount ->
                for (i in 0 until verseCount) {
                    add(AudioBibleChapterVerse.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        verses.let {
            parcel.writeInt(it.size)
            it.forEach { verse -> verse.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, Java sees the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<AudioBibleChapterVerseJson> {
        override fun createFromParcel(parcel: Parcel): AudioBibleChapterVerseJson {
            return AudioBibleChapterVerseJson(parcel)
        }

        override fun newArray(size: Int): Array<AudioBibleChapterVerseJson?> {
            return arrayOfNulls(size)
        }
    }
}
