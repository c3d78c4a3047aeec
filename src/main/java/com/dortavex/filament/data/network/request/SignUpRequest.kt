/*
 * Holds sign-up data that Gson serializes, mapping each property to the snake_case key named in
 * its annotation.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName

/**
 * All eight fields are non-null without defaults, so callers supply each one.
 */
data class SignUpRequest(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("time_zone") val timeZone: String,
    @SerializedName("subscribe_to_mail_list") val subscribeToMailList: Boolean,
    @SerializedName("language") val language: String,
    @SerializedName("hubspot_language") val hubspotLanguage: String,
)
