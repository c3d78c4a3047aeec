/*
 * Small extensions for reading-plan settings screens: a time picker that reports only a confirmed
 * time, the plural-aware shift message, and re-hiding the navigation bar.
 */
package com.microsoft.clarity.utils

import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import com.dortavex.filament.R
import com.dortavex.filament.data.model.Time
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

/** Shows a time picker at [current] (7:00 when null); [onPicked] gets the chosen time. */
fun FragmentManager.chooseTime(current: Time?, onPicked: (Time) -> Unit) {
    // The picker's hours run 0 to 23 whatever the display format, so Time values pass through
    // unchanged.
    val picker = MaterialTimePicker.Builder()
        .setTimeFormat(TimeFormat.CLOCK_12H)
        .setHour(current?.hour ?: 7)
        .setMinute(current?.minute ?: 0)
        .build()
    // Only confirming reports a time; cancelling or dismissing leaves the caller unaware.
    picker.addOnPositiveButtonClickListener { onPicked(Time(picker.hour, picker.minute)) }
    picker.show(this, "time_picker")
}

/**
 * The message asking whether re-activating (or resuming) a plan should shift its days by
 * [daysToShift]; with nothing to shift it only says the plan goes on.
 */
fun Resources.getTimeShiftMessage(reactivate: Boolean, daysToShift: Int): String = when {
    // Zero or negative shifts take this branch before reactivate is checked.
    daysToShift <= 0 -> getString(R.string.plan_continues_message)
    // The count picks the plural form and also fills the text; in English 1 takes the singular and
    // 3 the plural.
    reactivate -> getQuantityString(R.plurals.reactivate_shift_message, daysToShift, daysToShift)
    else -> getQuantityString(R.plurals.catch_up_shift_message, daysToShift, daysToShift)
}

/** Hides the system navigation bar again (after a picker brought it back). */
fun View.hideNavigationBar() {
    ViewCompat.getWindowInsetsController(this)?.let {
        // A swipe brings the bar back only briefly.
        it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        it.hide(WindowInsetsCompat.Type.navigationBars())
    }
}
