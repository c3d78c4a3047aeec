/*
 * Holds one merged-layer result parsed by Gson: an image URL plus visual and layer ids, all
 * nullable.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

data class MergedLayersResponse (
    @SerializedName("merged-layer-image-url")
    val imageUrl: String?,
    @SerializedName("info-visual-id")
    val infoVisualId: Long?,
    @SerializedName("layer-id")
    val layerId: Long?,
)
