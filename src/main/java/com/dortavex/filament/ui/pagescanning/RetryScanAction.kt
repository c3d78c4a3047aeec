/*
 * Skip-dialog retry action that re-arms the activity's auto-skip timer.
 */
package com.dortavex.filament.ui.pagescanning

internal class RetryScanAction(private val activity: PageScanningActivity) : () -> Unit {
    override fun invoke() {
        activity.scheduleAutoSkip()
    }
}
