/*
 * Builds the two exits of the onboarding intro. The account offer takes no arguments, while
 * sign-in writes both auth-flow keys that rf.i.fromBundle requires.
 */
package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the onboarding intro goes on. */
class y private constructor() {
    /**
     * The companion is named a, so Java callers write y.a.a() or y.a.b(dest, dir); leaving out
     * either enum at the source would make rf.i throw on arrival.
     */
    companion object a {
        /** The account offer. */
        fun a(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingPosterIntroFragment_to_onboardingCreateAnAccountFragment)

        /** Sign in. */
        fun b(authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection): NavDirections =
            ArgsDirections(
                R.id.action_onboardingPosterIntroFragment_to_signInFragment,
                bundleOf("authFlowDestination" to authFlowDestination, "authFlowDirection" to authFlowDirection)
            )
    }
}
