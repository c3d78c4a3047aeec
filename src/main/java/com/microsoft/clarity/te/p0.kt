/*
 * Holds the trial screen's single exit, an action-only direction with no arguments.
 */
package com.microsoft.clarity.te

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the trial screen goes on. */
class p0 private constructor() {
    /**
     * The companion is named a, so Java callers write p0.a.a().
     */
    companion object a {
        /** Scan the Bible's QR code. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingTrialFragment_to_onboardingQrScanFragment)
    }
}
