/*
 * Holds the request body for updating a user's profile and playback and notification settings. The
 * SerializedName annotations set the JSON keys that Gson writes. newInstance builds one from a
 * User response so that unchanged values go back as they are.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.network.response.User

data class UserUpdateRequest(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("email") val email: String,
    @SerializedName("editions") var editions: List<Long>,
    @SerializedName("time_zone") var timeZone: String?,
    @SerializedName("default_notification") val defaultNotification: Boolean?,
    @SerializedName("default_reminder_time") val defaultReminderTime: String?,
    @SerializedName("allow_badge") val allowBadge: Boolean?,
    @SerializedName("playback_speed") val playbackSpeed: String?,
    @SerializedName("autoplay") val autoplay: Boolean?,
    @SerializedName("autoplay_reading_plan") val autoplayReadingPlan: Boolean?,
    @SerializedName("continuous_daily_readings") val continuousDailyReadings: Boolean?,
) {

    companion object {

        fun newInstance(user: User): UserUpdateRequest {
            return with(user) {
                // A null email becomes an empty string, because email is the only non-null
                // property. Editions are reduced to their ids. For example, editions with ids 4
                // and 9 become [4, 9], and null editions become an empty list.
                UserUpdateRequest(firstName, lastName, email ?: "", editions?.map { it.id } ?: emptyList(), timeZone, defaultNotification, defaultReminderTime, allowBadge, playbackSpeed, autoplay, autoplayReadingPlan, continuousDailyReadings)
            }
        }

    }

}
