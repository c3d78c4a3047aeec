package com.microsoft.clarity.ve

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.utils.ArgsDirections

/** Where the QR intro goes on. */
object m {
    /** Continue: scan the QR code. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingQrScanIntroFragment_to_onboardingQrScanFragment)

    /** Skip: the help path, for a Bible whose QR code can't be found. */
    fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingQrScanIntroFragment_to_onboardingHelpFragment)

    /** The edition's success screen. */
    fun c(bookEdition: BookEditionResponse): NavDirections = ArgsDirections(
        R.id.action_onboardingQrScanIntroFragment_to_onboardingQrSuccessFragment,
        bundleOf("bookEdition" to bookEdition)
    )
}
