package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** A tag of a video. */
data class TagObject(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?
)
