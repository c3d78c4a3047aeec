/*
 * Gson body pairing current and new password, serialized as old_password and new_password.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("old_password")
    val oldPassword: String,

    @SerializedName("new_password")
    val newPassword: String,
)
