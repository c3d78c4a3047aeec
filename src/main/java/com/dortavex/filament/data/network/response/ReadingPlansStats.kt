/*
 * Gson reads the stats object into these two counts: total and completed assignments.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

data class ReadingPlansStats(
    @SerializedName("total_assignments")
    val totalAssignments: Int,
    @SerializedName("completed_assignments")
    val completedAssignments: Int
)
