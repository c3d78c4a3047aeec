/*
 * A book entry, decoded from JSON by Gson and passed between Android components as a Parcelable.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A book of an edition as the server lists it. */
data class BookResponse(
    @SerializedName("slug")
    val slug: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("abbreviation")
    val abbreviation: String,
    @SerializedName("chapter_count")
    val chapterCount: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order of the fields here is the order that createFromParcel reads back; changing one
     * without the other scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(name)
        parcel.writeString(abbreviation)
        parcel.writeInt(chapterCount)
    }

    companion object CREATOR : Parcelable.Creator<BookResponse> {
        /**
         * The !! calls require all three strings. This holds for parcels written by writeToParcel,
         * since those properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            BookResponse(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<BookResponse?> = arrayOfNulls(size)
    }
}
