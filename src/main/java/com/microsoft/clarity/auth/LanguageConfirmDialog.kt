/*
 * Wraps the shared alert helper h with the language-change title, message and button strings.
 */
package com.microsoft.clarity.auth

import android.content.Context
import com.dortavex.filament.R
import com.microsoft.clarity.dg.h

/** Asks before the app language is switched; [onConfirm] runs only on the positive button. */
object LanguageConfirmDialog {
    fun show(context: Context, onConfirm: () -> Unit) {
        // The positive button runs onConfirm. The cancel button has no action, so it only closes
        // the dialog.
        context.h(
            titleId = R.string.change_language_title,
            messageId = R.string.change_language_message,
            positiveButtonId = R.string.change_language_confirm,
            positiveAction = onConfirm,
            negativeButtonId = R.string.cancel
        )
    }
}
