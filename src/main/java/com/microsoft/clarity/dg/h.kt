/*
 * Builds and shows an AlertDialog in one call, and returns it so the caller can dismiss it later.
 */
package com.microsoft.clarity.dg

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Shows an alert with the given texts and buttons; the buttons close it after their action. */
fun Context.h(
    @StringRes titleId: Int? = null,
    @StringRes messageId: Int? = null,
    message: String? = null,
    @StringRes positiveButtonId: Int? = null,
    positiveAction: (() -> Unit)? = null,
    isCancelable: Boolean = true,
    @StringRes negativeButtonId: Int? = null,
    negativeAction: (() -> Unit)? = null,
    @StringRes neutralButtonId: Int? = null,
    neutralAction: (() -> Unit)? = null
): AlertDialog {
    val builder = AlertDialog.Builder(this).setCancelable(isCancelable)
    titleId?.let { builder.setTitle(it) }
    messageId?.let { builder.setMessage(it) }
    // Set after messageId, so a message string wins when both are given.
    message?.let { builder.setMessage(it) }
    // The positive button is always shown, labelled OK when no id is given. With a null action it
    // still closes the dialog.
    builder.setPositiveButton(positiveButtonId ?: android.R.string.ok) { _, _ -> positiveAction?.invoke() }
    // Negative and neutral buttons appear only when their id is given.
    negativeButtonId?.let { builder.setNegativeButton(it) { _, _ -> negativeAction?.invoke() } }
    neutralButtonId?.let { builder.setNeutralButton(it) { _, _ -> neutralAction?.invoke() } }
    return builder.show()
}
