/*
 * A bundle record decoded by Gson and carried in parcels. Every field may be null, so a partial
 * server record still decodes.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** An edition's content bundle as the server lists it; [bundle] is the code its zip is downloaded by. */
data class ContentBundleResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("bundle")
    val bundle: String?,
    @SerializedName("update_datetime")
    val updateDatetime: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags its type, so a null id survives the round trip, which writeLong could
        // not hold.
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(bundle)
        parcel.writeString(updateDatetime)
    }

    companion object CREATOR : Parcelable.Creator<ContentBundleResponse> {
        /**
         * Reads in write order: the id through readValue, which returns the tagged Long or null,
         * then the four strings.
         */
        override fun createFromParcel(parcel: Parcel) = ContentBundleResponse(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ContentBundleResponse?> = arrayOfNulls(size)
    }
}
