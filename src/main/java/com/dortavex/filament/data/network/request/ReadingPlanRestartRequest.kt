/*
 * Builds the Gson body for restarting a reading plan under an edition id, with start date and
 * reminder time strings.
 */
package com.dortavex.filament.data.network.request

import com.google.gson.annotations.SerializedName
import com.microsoft.clarity.dg.d0
import com.dortavex.filament.data.model.ReadingPlanConfiguration

data class ReadingPlanRestartRequest (
    @SerializedName("start_date") val startDate: String,
    @SerializedName("edition") val editionId: Long,
    @SerializedName("reminder_time") val reminderTime: String,
    @SerializedName("allow_notifications") val allowNotifications: Boolean = true
) {
    companion object {
        /**
         * Uses the same d0 patterns as the create request, yyyy-MM-dd and HH:mm. The positional
         * arguments put startDate before editionId to match the constructor order.
         */
        fun create(editionId: Long, config: ReadingPlanConfiguration): ReadingPlanRestartRequest {
            val startDate = d0.e(config.startDate, "yyyy-MM-dd")
            val time: String = d0.g(
                config.reminderTime.hour,
                config.reminderTime.minute,
                "HH:mm"
            )

            return ReadingPlanRestartRequest(startDate, editionId, time, config.isNotificationAllowed)
        }
    }
}
