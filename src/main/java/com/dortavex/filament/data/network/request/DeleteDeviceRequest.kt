/*
 * Gson body holding one push token string under the push_token key.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class DeleteDeviceRequest(
    @SerializedName("push_token")
    val pushToken: String,
)
