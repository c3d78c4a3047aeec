/*
 * Describes a spread of book pages, with page, chapter and verse bounds and optional Book objects
 * at each end. It can pass through an Android Parcel, and it formats page and chapter ranges as
 * short display strings. The Parcel layout is seven fixed numbers followed by each Book behind a
 * presence flag. The private constructor must read that layout in exactly the same order.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class BookSpread(
        var id: Long,
        var minPage: Int,
        var maxPage: Int,
        var minChapter: Int,
        var maxChapter: Int,
        var minVerse: Int,
        var maxVerse: Int,
        var minBook: Book? = null,
        var maxBook: Book? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeInt(this.minPage)
        parcel.writeInt(this.maxPage)
        parcel.writeInt(this.minChapter)
        parcel.writeInt(this.maxChapter)
        parcel.writeInt(this.minVerse)
        parcel.writeInt(this.maxVerse)

        // Each Book is written inline in the same Parcel after a 1 flag, so its fields sit
        // directly between this object's fields.
        if(this.minBook == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.minBook!!.writeToParcel(parcel, flags)
        }

        if(this.maxBook == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            this.maxBook!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * rangeDelimiter is declared in the class body rather than the constructor, so it is not part
     * of equals, hashCode, copy or the Parcel data.
     */
    private val rangeDelimiter = "-"

    /**
     * When both bounds are equal, this returns a single number: min 5 and max 5 give "5", while
     * min 5 and max 7 give "5-7".
     */
    private fun rangeToString(min: Int, max: Int): String {
        val minString = "" + min
        return if (min == max) minString else minString + rangeDelimiter + max
    }

    val chapterRange: String
        get() = rangeToString(minChapter, maxChapter)

    val pageRange: String
        get() = rangeToString(minPage, maxPage)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookSpread> {
            override fun createFromParcel(parcel: Parcel): BookSpread {
                return BookSpread(parcel)
            }

            override fun newArray(size: Int): Array<BookSpread?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
            id = parcel.readLong(),
            minPage = parcel.readInt(),
            maxPage = parcel.readInt(),
            minChapter = parcel.readInt(),
            maxChapter = parcel.readInt(),
            minVerse = parcel.readInt(),
            maxVerse = parcel.readInt(),
            minBook = if (parcel.readInt() == 0) null else parcelableCreator<Book>().createFromParcel(parcel),
            maxBook = if (parcel.readInt() == 0) null else parcelableCreator<Book>().createFromParcel(parcel)
                                              )
}
