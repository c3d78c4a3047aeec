package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName as c
import com.dortavex.filament.data.network.response.User

/**
 * Request body for updating the signed-in user; each property is serialized under the snake_case
 * key in its annotation.
 */
data class UserUpdateRequest(
    @c("first_name") val firstName: String?,
    @c("last_name") val lastName: String?,
    @c("email") val email: String,
    @c("editions") var editions: List<Long>,
    @c("time_zone") var timeZone: String?,
    @c("default_notification") val defaultNotification: Boolean?,
    @c("default_reminder_time") val defaultReminderTime: String?,
    @c("allow_badge") val allowBadge: Boolean?,
    @c("playback_speed") val playbackSpeed: String?,
    @c("autoplay") val autoplay: Boolean?,
    @c("autoplay_reading_plan") val autoplayReadingPlan: Boolean?,
    @c("continuous_daily_readings") val continuousDailyReadings: Boolean?,
) {

    companion object {

        fun newInstance(user: User): UserUpdateRequest {
            return with(user) {
                // A null email is sent as an empty string and null editions as an empty list,
                // since both fields are non-null here; editions are reduced to their ids.
                UserUpdateRequest(firstName, lastName, email ?: "", editions?.map { it.id } ?: emptyList(), timeZone, defaultNotification, defaultReminderTime, allowBadge, playbackSpeed, autoplay, autoplayReadingPlan, continuousDailyReadings)
            }
        }

    }

}
