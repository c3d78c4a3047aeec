/*
 * Generic page wrapper mapped by Gson, with next and previous link strings, a total count and this
 * page's typed results.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

data class Pagination<T>(
    @SerializedName("next")
    val next: String,
    @SerializedName("previous")
    val previous: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("results")
    val results: List<T>,
)
