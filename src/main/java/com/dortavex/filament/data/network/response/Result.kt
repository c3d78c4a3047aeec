/*
 * Holds one day of a reading plan; assignmentsObject has no @SerializedName, so Gson matches it by
 * field name.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("all_completed")
    val allCompleted: Boolean,
    @SerializedName("date")
    val date: String,
    @SerializedName("day")
    val day: Int,
    var assignmentsObject: UserReadingPlanDetail
)
