/*
 * Gson body holding only the forgotten-password key, under forgotten_password_key.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class CheckForgotPasswordKeyRequest(
    @SerializedName("forgotten_password_key")
    val forgottenPasswordKey: String,
)
