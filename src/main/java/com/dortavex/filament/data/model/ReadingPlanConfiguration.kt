/*
 * Bundles a plan's start date, notification permission and reminder Time for passing across a
 * Parcel. writeToParcel and CREATOR keep the order: start date, then flag, then Time's own fields.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReadingPlanConfiguration(
    val startDate: Long,
    val isNotificationAllowed: Boolean,
    val reminderTime: Time
) : Parcelable {
    companion object {
        fun create(startDate: Long, isNotificationAllowed: Boolean, reminderTime: Time): ReadingPlanConfiguration {
            return ReadingPlanConfiguration(startDate, isNotificationAllowed, reminderTime)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadingPlanConfiguration> = object : Parcelable.Creator<ReadingPlanConfiguration> {
            override fun createFromParcel(parcel: Parcel) = ReadingPlanConfiguration(
                startDate = parcel.readLong(),
                isNotificationAllowed = parcel.readInt() != 0,
                reminderTime = Time.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<ReadingPlanConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(startDate)
            writeInt(if (isNotificationAllowed) 1 else 0)
            reminderTime.writeToParcel(out, flags)
        }
    }
}
