/*
 * Describes a span of chapters and verses within a named book, with each bound allowed to be null,
 * and can be passed through an Android Parcel. Each nullable Int is written as a presence flag
 * followed, only when present, by its value, and the private constructor reads the data back in
 * the same order.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

data class BookReferenceRange(
        var bookName: String?,
        var minChapter: Int?,
        var maxChapter: Int?,
        var minVerse: Int?,
        var maxVerse: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, minChapter = 3 writes 1 then 3, while a null minChapter writes only 0. Omitting
     * the flag would leave the reader unable to tell null apart from a real value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bookName)

        if (this.minChapter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.minChapter!!)
        }

        if (this.maxChapter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.maxChapter!!)
        }

        if (this.minVerse == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.minVerse!!)
        }

        if (this.maxVerse == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(this.maxVerse!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BookReferenceRange> {

            override fun createFromParcel(parcel: Parcel): BookReferenceRange {
                return BookReferenceRange(parcel)
            }

            override fun newArray(size: Int): Array<BookReferenceRange?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each flag is read before its value, and a flag of 0 skips the value read so that the next
     * field starts at the right position. This depends on Kotlin evaluating arguments left to
     * right.
     */
    private constructor(parcel: Parcel) : this(
            bookName = parcel.readString(),
            minChapter = if (parcel.readInt() == 0) null else parcel.readInt(),
            maxChapter = if (parcel.readInt() == 0) null else parcel.readInt(),
            minVerse = if (parcel.readInt() == 0) null else parcel.readInt(),
            maxVerse = if (parcel.readInt() == 0) null else parcel.readInt()
                                              )
}
