/*
 * Gson body with startDate under key start_date; its format isn't checked here.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class ChangeReadingPlanStartDateRequest(
    @SerializedName("start_date") val startDate: String,
)
