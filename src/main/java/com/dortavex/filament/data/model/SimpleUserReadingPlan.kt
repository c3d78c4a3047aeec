/*
 * Represents one user reading plan, parsed from JSON by Gson using the snake_case field names and
 * passed between components as a Parcelable. Date and time strings stay raw and are formatted only
 * on read. Flags such as the catch-up message and the settings button state are derived from other
 * fields on each access. The reminder time is parsed once and then cached.
 */
package com.dortavex.filament.data.model

import android.os.Parcelable
import com.microsoft.clarity.dg.d0
import com.google.gson.annotations.SerializedName
import com.dortavex.filament.data.model.enums.ReadingPlanActionButton
import com.dortavex.filament.data.network.response.ReadingPlanDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleUserReadingPlan(
    @field:SerializedName("id") val id: Long?,
    @field:SerializedName("reading_plan") val readingPlan: ReadingPlanDetail?,
    @field:SerializedName("start_date") val startDate: String?,
    @field:SerializedName("scheduled_finish_date") val scheduledFinishDate: String?,
    @field:SerializedName("has_audio") val hasAudio: Boolean = false,
    @field:SerializedName("reminder_time") val reminderTime: String?,
    @field:SerializedName("is_active") val isActive: Boolean = false,
    @field:SerializedName("do_not_show_you_are_behind_reminder_message") val doNotShowYouAreBehindMessage: Boolean = false,
    @field:SerializedName("allow_notifications") val isNotificationsAllowed: Boolean = false,
    @field:SerializedName("number_of_days_to_shift") val numberOfDaysToShift: Int = 0,
    @field:SerializedName("completion_info") val completionInfo: ReadingPlanCompletionInfo? = null,
    @field:SerializedName("user_reading_plan_assignments") val userReadingPlanAssignments: List<UserReadingPlanAssignment>?,
    @field:SerializedName("pause_until_date") val pauseUntilDate: String?,
) : Parcelable {

    /**
     * Set only through setCompleted. As a body property, Parcelize leaves it out of the parcel.
     */
    private var isCompleted: Boolean = false
    /**
     * Parsed from reminderTime on first read and cached. While reminderTime is null it stays null,
     * so each read parses again.
     */
    var dailyReminderTime: Time? = null
        get() {
            return field ?: createDailyReminderTime().also { reminderTime ->
                field = reminderTime
            }
        }
        private set

    /**
     * Converts a yyyy-MM-dd date string to MM/dd/yy through d0.f.
     */
    val formattedFinishDate: String get() = d0.f(scheduledFinishDate ?: "", "yyyy-MM-dd", "MM/dd/yy")
    /**
     * Converts HH:mm:ss to h:mm a through d0.h.
     */
    val formattedReminderTime: String
        get() = d0.h(
            reminderTime ?: "",
            "HH:mm:ss",
            "h:mm a",
        )
    val formattedStartDate: String get() = d0.f(startDate ?: "", "yyyy-MM-dd", "MM/dd/yy")

    /**
     * The threshold is strict: a shift of 7 days gives false and a shift of 8 gives true, unless
     * the user opted out.
     */
    val shouldShowCatchUpMessage: Boolean
        get() = !doNotShowYouAreBehindMessage && numberOfDaysToShift > CATCH_UP_MESSAGE_THRESHOLD

    /**
     * Checks run in order, so completion wins even for an active plan. An active plan paused until
     * a later date falls through to RE_ACTIVATE.
     */
    val settingsActionButtonStatus: ReadingPlanActionButton
        get() = if (isCompleted()) {
            ReadingPlanActionButton.RESTART
        } else if (isActive && !isPauseFuture()) {
            ReadingPlanActionButton.PAUSE
        } else {
            ReadingPlanActionButton.RE_ACTIVATE
        }

    /**
     * Reads completionInfo, not the private flag. A null completionInfo counts as not completed.
     */
    fun isCompleted(): Boolean = completionInfo?.isCompleted ?: false

    fun isFuture(): Boolean {
        if (startDate == null) return false
        val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Parses to midnight in the default time zone, so a plan starting today is not in the
        // future. A malformed date throws ParseException.
        val time = df.parse(startDate)
        return time.after(Calendar.getInstance().getTime())
    }

    fun isPauseFuture(): Boolean {
        if (pauseUntilDate == null) return false
        val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Same midnight comparison as isFuture: a pause ending today already counts as over.
        val time = df.parse(pauseUntilDate)
        return time.after(Calendar.getInstance().getTime())
    }

    private fun createDailyReminderTime(): Time? {
        return reminderTime?.run {
            // Reads hour and minute from indexes 0 and 1 and ignores any seconds. Missing or
            // non-numeric parts become 0, so "9" gives 9:00 and "ab:15" gives 0:15.
            val (hour, minute) =
                split(DAILY_REMINDER_TIME_SEPARATOR).run {
                    getOrNull(HOUR_INDEX)?.toIntOrNull() to
                            getOrNull(MINUTE_INDEX)?.toIntOrNull()
                }
            Time.create(
                hour ?: 0,
                minute ?: 0,
            )
        }
    }

    fun setCompleted(isCompleted: Boolean) {
        this.isCompleted = isCompleted
    }

    companion object {
        private const val CATCH_UP_MESSAGE_THRESHOLD = 7
        private const val MINUTE_INDEX = 1
        private const val HOUR_INDEX = 0
        private const val DAILY_REMINDER_TIME_SEPARATOR = ":"
    }
}
