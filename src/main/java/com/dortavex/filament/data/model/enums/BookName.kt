/*
 * Holds a book's slug, name, abbreviation and chapter count. Gson maps these fields from the JSON
 * keys named in the annotations. The class also travels as a Parcelable: the Parcel constructor
 * reads three strings and then an int, in the order writeToParcel writes them.
 */
package com.dortavex.filament.data.model.enums

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookName(
        @SerializedName("slug")
        val slug: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("abbreviation")
        val abbreviation: String?,
        @SerializedName("chapter_count")
        val chapterCount: Int = 0
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt())

    /**
     * Writes the three nullable strings and then the int, matching the constructor; reordering
     * either side shifts every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(name)
        parcel.writeString(abbreviation)
        parcel.writeInt(chapterCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookName> {
            override fun createFromParcel(parcel: Parcel): BookName {
                return BookName(parcel)
            }

            override fun newArray(size: Int): Array<BookName?> {
                return arrayOfNulls(size)
            }
        }
    }
}
