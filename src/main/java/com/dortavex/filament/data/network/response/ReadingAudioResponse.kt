/*
 * Gson maps a reading plan's audio payload onto this Parcelable holder; either field stays null
 * when the JSON lacks it.
 */
package com.dortavex.filament.data.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReadingAudioResponse(
    @SerializedName("reading_plan_audio_file_url")
    val audioUrl: String?,
    @SerializedName("reading_plan_verses")
    val verses: AudioBibleChapterVerseJson?
) : Parcelable
