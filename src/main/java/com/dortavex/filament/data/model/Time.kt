/*
 * Holds an hour and minute and passes them between Android components as a Parcelable, writing and
 * reading the two ints in the same order.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

data class Time(var hour: Int, var minute: Int) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Time> = Creator()

        fun create(hour: Int = 0, minute: Int = 0): Time {
            return Time(hour, minute)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.hour)
        out.writeInt(this.minute)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            // Kotlin evaluates arguments left to right, so the first int read becomes hour,
            // matching writeToParcel.
            return Time(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }

    }
}
