package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** Every day of a user's reading plan, in order. */
data class SeeWholePlanDays(
    @SerializedName("results")
    val results: List<Result>,
)
