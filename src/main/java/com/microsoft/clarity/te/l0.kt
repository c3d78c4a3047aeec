/*
 * Builds the directions out of the onboarding-success screen. Function a picks its action id from
 * needTutorial alone. Function c writes both keys rf.i.fromBundle needs, with the direction fixed
 * to SIGN_IN_SIGN_UP.
 */
package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the onboarding-success screen goes on. */
class l0 private constructor() {
    /**
     * The companion is named a, so Java reaches these as l0.a.c(dest). Only c carries arguments;
     * for example, a(false, x) gives the plain action to home.
     */
    companion object a {
        /** The tutorial when [needTutorial], home otherwise; both end onboarding. */
        fun a(needTutorial: Boolean, clearOnboarding: Boolean): NavDirections = ActionOnlyNavDirections(
            if (needTutorial) R.id.action_onboardingSuccessFragment_to_dynamicTutorial1Fragment
            else R.id.action_onboardingSuccessFragment_to_homeFragment
        )

        /** Sign in, then on to [destination]. */
        fun c(destination: AuthFlowDestination): NavDirections = ArgsDirections(
            R.id.action_onboardingSuccessFragment_to_signInFragment,
            bundleOf("authFlowDestination" to destination, "authFlowDirection" to AuthFlowDirection.SIGN_IN_SIGN_UP)
        )

        /** Home. */
        fun e(destination: AuthFlowDestination): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingSuccessFragment_to_homeFragment)
    }
}
