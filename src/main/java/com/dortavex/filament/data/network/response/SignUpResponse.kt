package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** The auth token the account's later calls carry. */
data class SignUpResponse(
    @SerializedName("token")
    val token: String?,
)
