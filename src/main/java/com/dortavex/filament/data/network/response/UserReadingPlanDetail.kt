/*
 * Holds a user's enrollment in a reading plan as parsed by Gson from a network response, with each
 * SerializedName key mapping a JSON field onto a property. Callers can pull one assignment out of
 * the embedded list by its id.
 */
package com.dortavex.filament.data.network.response

import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.ReadingPlanCompletionInfo
import com.dortavex.filament.data.model.UserReadingPlanAssignment

data class UserReadingPlanDetail(
    @SerializedName("id") val id: Long?,
    @SerializedName("reading_plan") val readingPlan: ReadingPlanDetail?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("reminder_time") val reminderTime: String?,
    @SerializedName("is_active") val isActive: Boolean = false,
    @SerializedName("has_audio") val hasAudio: Boolean = false,
    @SerializedName("allow_notifications") val isNotificationsAllowed: Boolean = false,
    @SerializedName("do_not_show_you_are_behind_reminder_message") val doNotShowYouAreBehindReminderMessage: Boolean = false,
    @SerializedName("user_reading_plan_assignments") val userReadingPlanAssignments: List<UserReadingPlanAssignment>?,
    @SerializedName("number_of_days_to_shift") val numberOfDaysToShift: Int = 0,
    @SerializedName("completion_info") val completionInfo: ReadingPlanCompletionInfo? = null
) {

    /**
     * Returns the first assignment whose id equals the given id. It returns null when the list is
     * null, empty or has no match, and when ids repeat the earlier entry wins.
     */
    fun getAssignmentById(id: Long): UserReadingPlanAssignment? {
        return userReadingPlanAssignments?.find { it.id == id }
    }

}
