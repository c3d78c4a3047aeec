/*
 * A parcelable character span, flattened into the parcel as two ints.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

/** A span of characters in a sub-component's text, from [start] to [end] (exclusive). */
data class Range(
    val start: Int,
    val end: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes start, then end; createFromParcel reads them back in that order, so the two must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android's Parcel
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel) = Range(parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<Range?> = arrayOfNulls(size)
    }
}
