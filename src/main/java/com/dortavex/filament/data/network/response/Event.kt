/*
 * An event record with a nullable title and reference, decoded by Gson and carried in parcels.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** An event that took place at a point of an info visual, with its Bible reference. */
data class Event(
    @SerializedName("title")
    val title: String?,
    @SerializedName("reference")
    val reference: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The title is written before the reference, matching the read order in createFromParcel;
     * nulls pass through writeString.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(reference)
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel) = Event(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }
}
