package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** Whether the user has seen the reading plans; false means something new is unread. */
data class UnreadStatusResponse(
    @SerializedName("status")
    val status: Boolean,
)
