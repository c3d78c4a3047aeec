/*
 * Builds the single exit from the page check to onboarding success. It writes the keys
 * c0.fromBundle reads, and fromHelp is always false whatever flag the page check arrived with.
 */
package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.utils.ArgsDirections

/** Where the page check goes on once the edition's page is confirmed. */
object d0 {
    fun a(bookEdition: BookEditionResponse): NavDirections = ArgsDirections(
        R.id.action_onboardingScanFragment_to_onboardingSuccessFragment,
        bundleOf("bookEdition" to bookEdition, "fromHelp" to false)
    )
}
