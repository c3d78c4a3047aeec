/*
 * Gson target for one page of reading plans: links to the neighbouring pages, the total count,
 * this page's plans and optional stats.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.SimpleUserReadingPlan

data class ReadingPlansPagination(
    @SerializedName("next")
    val next: String,
    @SerializedName("previous")
    val previous: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("results")
    val results: List<SimpleUserReadingPlan>,
    @SerializedName("stats")
    val stats: ReadingPlansStats?
)
