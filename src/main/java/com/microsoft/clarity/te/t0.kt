/*
 * Forwards the edition and the caller's fromHelp to onboarding success under the keys
 * c0.fromBundle reads. Unlike d0, it passes fromHelp through instead of forcing it to false.
 */
package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.utils.ArgsDirections

/** Where the original-edition success screen goes on: the onboarding success with the edition. */
object t0 {
    fun a(fromHelp: Boolean, bookEdition: BookEditionResponse): NavDirections = ArgsDirections(
        R.id.action_originalEditionSuccessFragment_to_onboardingSuccessFragment,
        bundleOf("bookEdition" to bookEdition, "fromHelp" to fromHelp)
    )
}
