/*
 * Holds a reading plan's day progress as decoded by Gson. The three counts cross a Parcel in a
 * fixed order that CREATOR reads back.
 */
package com.dortavex.filament.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReadingPlanCompletionInfo(
    @SerializedName("completed_days") var completedDays: Int = 0,
    @SerializedName("total_count") val totalDayCount: Int = 0,
    @SerializedName("completion_percentage") val completionPercentage: Int = 0,
) : Parcelable {

    var isCompleted: Boolean = false
        get() = completionPercentage == 100

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadingPlanCompletionInfo> = object : Parcelable.Creator<ReadingPlanCompletionInfo> {
            override fun createFromParcel(source: Parcel): ReadingPlanCompletionInfo =
                ReadingPlanCompletionInfo(
                    completedDays = source.readInt(),
                    totalDayCount = source.readInt(),
                    completionPercentage = source.readInt()
                )

            override fun newArray(size: Int): Array<ReadingPlanCompletionInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(completedDays)
        writeInt(totalDayCount)
        writeInt(completionPercentage)
    }
}
