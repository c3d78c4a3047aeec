/*
 * Builds a Gson-serialized reading-plan update body with optional fields keyed by their
 * annotations.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.network.response.ReadingPlanDetail

/**
 * Each field defaults to null, so any subset can be set by name; isNotificationsAllowed goes out
 * as allow_notifications.
 */
data class UpdateReadingPlanRequest(
    @SerializedName("reading_plan") val readingPlan: ReadingPlanDetail? = null,
    @SerializedName("reminder_time") val reminderTime: String? = null,
    @SerializedName("is_active") val isActive: Boolean? = null,
    @SerializedName("allow_notifications") val isNotificationsAllowed: Boolean? = null,
    @SerializedName("do_not_show_you_are_behind_reminder_message") val doNotShowYouAreBehindReminderMessage: Boolean? = null,
    @SerializedName("pause_until_date") val pauseUntilDate: String? = null,
)
