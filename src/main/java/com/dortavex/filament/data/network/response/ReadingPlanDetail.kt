/*
 * Carries one reading plan's details parsed by Gson and passed between Android components as a
 * Parcelable; it turns the string id into a number and builds a screen-sized image URL.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcelable
import android.util.DisplayMetrics
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.util.MediaUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReadingPlanDetail(
    @SerializedName("id")
    val rawId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("image")
    val imageUrl: String?
) : Parcelable {

    /**
     * Computed on each read from the JSON string id: "42" gives 42, while null or non-numeric text
     * such as "abc" gives 0.
     */
    val id: Long
        get() = rawId?.toLongOrNull() ?: 0L

    /**
     * Same sizing path as the category image, but with this class's own base dimensions below.
     */
    fun getResolutionCalculatedImageUrl(displayMetrics: DisplayMetrics): String =
        MediaUtils.getResolutionImageUrl(
            displayMetrics,
            imageUrl.orEmpty(),
            DEFAULT_IMAGE_WIDTH,
            DEFAULT_IMAGE_HEIGHT
        )

    companion object {
        private const val DEFAULT_IMAGE_WIDTH = 1365
        private const val DEFAULT_IMAGE_HEIGHT = 615
    }
}
