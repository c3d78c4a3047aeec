/*
 * Describes a video item from a network response and picks which thumbnail URL to show, checking
 * an app-wide setting from App each time safeThumbnail is read.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.App

data class VideoContent(
    @SerializedName("id") val id: Long?,
    @SerializedName("title") val title: String?,
    @SerializedName("summary") val summary: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("wide_thumbnail") val wideThumbnail: String?,
    @SerializedName("vimeo_link") val vimeoLink: String?,
    @SerializedName("thumbnail_width") val thumbnailWidth: Int?,
    @SerializedName("thumbnail_height") val thumbnailHeight: Int?,
    @SerializedName("tag_objects") val tag_objects: List<TagObject>?
) {
    /**
     * Returns the wide thumbnail when the app setting allows it and one is present,
     * otherwise the regular thumbnail.
     */
    val safeThumbnail: String?
        get() {
            // A null App instance counts as the setting being off, so the regular thumbnail is
            // used.
            if (App.getInstance()?.usesWideThumbnail() == true) {
                wideThumbnail?.let {
                    return wideThumbnail
                }
            }
            // The result is null whenever thumbnail is null on this path.
            return thumbnail
        }
}
