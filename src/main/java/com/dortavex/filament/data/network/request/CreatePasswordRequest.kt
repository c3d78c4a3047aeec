/*
 * Gson body pairing the forgotten-password key with a new password, keyed in snake_case.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class CreatePasswordRequest(
    @SerializedName("forgotten_password_key")
    val forgottenPasswordKey: String,
    @SerializedName("new_password")
    val newPassword: String,
)
