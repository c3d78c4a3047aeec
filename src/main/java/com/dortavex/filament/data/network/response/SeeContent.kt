package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** A "See" item of a passage: an info visual (map, infographic) or a video, by [type]. */
data class SeeContent(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("info_visual")
    val infoVisual: InfoVisual?,
    @SerializedName("video_content")
    val videoContent: VideoContent?,
)
