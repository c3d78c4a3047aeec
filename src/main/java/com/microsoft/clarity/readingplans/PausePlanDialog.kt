/*
 * A stateless helper that passes the pause-plan strings and the caller's two callbacks on to the
 * context extension h.
 */
package com.microsoft.clarity.readingplans

import android.content.Context
import com.dortavex.filament.R
import com.microsoft.clarity.dg.h

/** Asks how to pause a plan: now, or until a date. */
object PausePlanDialog {
    fun show(context: Context, onPauseNow: () -> Unit, onPauseUntil: () -> Unit) {
        // onPauseNow goes in as the positive action with the pause-now label, and onPauseUntil
        // goes in as the negative one with the pause-until-date label.
        context.h(
            titleId = R.string.pause_plan,
            messageId = R.string.reading_plan_detail_settings_pause_plan_info,
            positiveButtonId = R.string.pause_now,
            positiveAction = onPauseNow,
            negativeButtonId = R.string.pause_until_date,
            negativeAction = onPauseUntil,
        )
    }
}
