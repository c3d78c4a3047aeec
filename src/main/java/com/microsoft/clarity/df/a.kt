/*
 * Shows the plan-completed alert in the ReadingPlanCongratsDialog style, with the plan's title
 * placed in the message string.
 */
package com.microsoft.clarity.df

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dortavex.filament.R

/** The congratulations on a completed reading plan. */
class a private constructor() {
    companion object a {
        /** Congratulates the reader on completing the plan [title]. */
        fun a(context: Context, title: String) {
            // OK has no listener, so it only closes the dialog. The dialog is shown at once and is
            // not returned to the caller.
            AlertDialog.Builder(context, R.style.ReadingPlanCongratsDialog)
                .setTitle(R.string.reading_plan_completed_title)
                .setMessage(context.getString(R.string.reading_plan_completed_message, title))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
