/*
 * The help screen's single exit builds a Bundle with the edition and the caller's fromHelp, under
 * the keys c0.fromBundle reads on the page check.
 */
package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.network.response.BookEditionResponse
import com.dortavex.filament.utils.ArgsDirections

/** Where the help screen goes on. */
class t private constructor() {
    /**
     * The companion is named a, so Java callers write t.a.a(edition, true).
     */
    companion object a {
        /** The page check of [bookEdition]; [fromHelp] gives it the "let's get you connected" texts. */
        fun a(bookEdition: BookEditionResponse, fromHelp: Boolean): NavDirections = ArgsDirections(
            R.id.action_onboardingHelpFragment_to_onboardingScanFragment,
            bundleOf("bookEdition" to bookEdition, "fromHelp" to fromHelp)
        )
    }
}
