package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName

/** The server's note that the reset e-mail went out. */
data class ForgotPasswordResponse(
    @SerializedName("detail")
    val detail: String?,
)
