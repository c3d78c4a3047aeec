/*
 * The body of signIn, serialised by Gson under the keys email and password.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
)
