/*
 * Ends the scanning activity with RESULT_OK and an empty intent, so no book spread id is returned.
 */
package com.dortavex.filament.ui.pagescanning

import android.app.Activity
import android.content.Intent

internal class FinishWithResultAction(private val activity: PageScanningActivity) :
    () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }
}
