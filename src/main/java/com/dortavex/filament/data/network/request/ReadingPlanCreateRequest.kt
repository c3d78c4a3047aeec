/*
 * Builds the Gson body that creates a reading plan, holding the plan id, a start date string, a
 * reminder time string and three flags.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName
import com.microsoft.clarity.dg.d0
import com.dortavex.filament.data.model.ReadingPlanConfiguration

data class ReadingPlanCreateRequest(
    @SerializedName("reading_plan")
    val readingPlanId: Long,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("reminder_time")
    val reminderTime: String,
    @SerializedName("allow_notifications")
    val allowNotifications: Boolean = true,
    @SerializedName("is_active")
    val isActive: Boolean = true,
    @SerializedName("do_not_show_you_are_behind_reminder_message")
    val doNotShowYouAreBehindReminderMessage: Boolean = false
) {
    companion object {
        /**
         * Both strings come from the configuration through d0, with the patterns yyyy-MM-dd and
         * HH:mm. Only allowNotifications is taken from the configuration, so isActive stays true
         * and the behind-reminder flag stays false.
         */
        fun create(readingPlanId: Long, configuration: ReadingPlanConfiguration): ReadingPlanCreateRequest {
            val startDate = d0.e(configuration.startDate, "yyyy-MM-dd")
            val time: String = d0.g(
                configuration.reminderTime.hour,
                configuration.reminderTime.minute,
                "HH:mm"
            )

            return ReadingPlanCreateRequest(readingPlanId, startDate, time, configuration.isNotificationAllowed)
        }
    }
}
