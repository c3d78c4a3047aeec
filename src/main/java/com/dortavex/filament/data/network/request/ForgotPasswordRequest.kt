/*
 * Holds an email and a language, which Gson serializes under matching keys.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("email")val email: String,
    @SerializedName("language")val language: String
)
