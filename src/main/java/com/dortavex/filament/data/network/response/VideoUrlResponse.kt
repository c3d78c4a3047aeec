/*
 * Wraps the one video URL sent under the hyphenated vimeo-url key.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

data class VideoUrlResponse(@SerializedName("vimeo-url") val videoUrl: String?)
