/*
 * Formats and re-parses date and time strings with Locale.US patterns, and opens the Material date
 * picker. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.microsoft.clarity.dg

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date and time formatting for reading plans, and the start-date picker. */
object d0 {

    /** Formats a time in milliseconds (UTC, as the date picker gives it). */
    fun e(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /** Re-formats a date string; an empty or unreadable date gives "". */
    fun f(date: String, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    /** Formats an hour and minute of the day. */
    fun g(hour: Int, minute: Int, pattern: String): String {
        // Today's date in the device time zone, with the given hour and minute. A time pattern
        // therefore shows only those fields: for example, 14 and 5 with "h:mm a" give "2:05 PM".
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }
        return SimpleDateFormat(pattern, Locale.US).format(calendar.time)
    }

    /** Re-formats a time of day string; an empty or unreadable time gives "". */
    fun h(time: String, fromPattern: String, toPattern: String): String = convert(time, fromPattern, toPattern)

    /** Shows a date picker; [onPicked] gets the chosen day in UTC milliseconds. */
    fun j(fm: FragmentManager, onPicked: (Long) -> Unit): MaterialDatePicker<Long> {
        // Opens on today's UTC day, and onPicked runs only on the positive button. The picked
        // millis are a UTC midnight, which e formats in UTC so that the calendar day does not
        // shift. The picker is returned so the caller can dismiss it.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener { onPicked(it) }
        picker.show(fm, "date_picker")
        return picker
    }

    private fun convert(value: String, fromPattern: String, toPattern: String): String {
        // Any exception or null from parse gives "". Both formats use the device time zone, so
        // parsing and formatting agree.
        val parsed = runCatching { SimpleDateFormat(fromPattern, Locale.US).parse(value) }.getOrNull() ?: return ""
        return SimpleDateFormat(toPattern, Locale.US).format(parsed)
    }
}
