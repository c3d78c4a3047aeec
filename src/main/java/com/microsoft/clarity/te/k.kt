package com.microsoft.clarity.te

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the Bible choice screen goes on. */
object k {
    /** Activate a Bible by its QR code. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingBibleFragment_to_onboardingQrScanIntroFragment)

    /** The trial. */
    fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingBibleFragment_to_onboardingTrialFragment)
}
