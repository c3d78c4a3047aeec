package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** A device registered for push messages. */
data class DeviceResponse(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("push_token")
    val pushToken: String?,
    @SerializedName("platform")
    val platform: String?,
)
