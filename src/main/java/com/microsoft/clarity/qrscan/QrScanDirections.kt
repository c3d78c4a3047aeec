package com.microsoft.clarity.qrscan

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the QR scan and the QR-success screen go on. */
object QrScanDirections {
    /** From the scan: the success screen of the edition the code named. */
    fun toSuccess(bookEdition: com.dortavex.filament.data.network.response.BookEditionResponse): NavDirections =
        ArgsDirections(R.id.action_onboardingQrScanFragment_to_onboardingQrSuccessFragment, bundleOf("bookEdition" to bookEdition))

    /** The edition's download, then the library. */
    fun toLibrary(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingQrSuccessFragment_to_editionDownloadProgressFragment)

    /** The account offer, for a reader with no account. */
    fun toWelcome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingQrSuccessFragment_to_onboardingCreateAnAccountFragment)

    /** Sign in, during onboarding or not. */
    fun toSignIn(showBack: Boolean, onboarding: Boolean): NavDirections = ArgsDirections(
        R.id.action_onboardingQrSuccessFragment_to_signInFragment,
        bundleOf(
            "authFlowDestination" to if (onboarding) AuthFlowDestination.ON_BOARDING else AuthFlowDestination.HOME,
            "authFlowDirection" to AuthFlowDirection.SIGN_IN_SIGN_UP
        )
    )
}
