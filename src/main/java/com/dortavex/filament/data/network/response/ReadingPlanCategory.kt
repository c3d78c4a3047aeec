/*
 * Holds one reading plan category as Gson reads it from JSON, and builds a screen-sized image URL
 * from its image field.
 */
package com.dortavex.filament.data.network.response

import android.util.DisplayMetrics
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.util.MediaUtils

data class ReadingPlanCategory(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("image")
    val imageUrl: String?
) {
    /**
     * A null imageUrl is passed on as an empty string; MediaUtils combines it with the screen
     * metrics and the base size below.
     */
    fun getResolutionCalculatedImageUrl(displayMetrics: DisplayMetrics): String =
        MediaUtils.getResolutionImageUrl(
            displayMetrics,
            imageUrl.orEmpty(),
            DEFAULT_IMAGE_WIDTH,
            DEFAULT_IMAGE_HEIGHT
        )

    companion object {
        // Base width and height sent with every image URL request for a category.
        const val DEFAULT_IMAGE_WIDTH = 1395
        const val DEFAULT_IMAGE_HEIGHT = 396
    }
}
