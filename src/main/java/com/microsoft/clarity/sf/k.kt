/*
 * Builds the NavDirections the sign-up screen navigates with. Fixed targets get action-only
 * directions, and targets that take arguments get an ArgsDirections with a Bundle. Function e
 * writes the same auth-flow keys that rf.i.fromBundle reads, along with bgColor, so sign-in takes
 * the flow on unchanged.
 */
package com.microsoft.clarity.sf

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the sign-up screen goes on. */
class k private constructor() {
    /**
     * The companion is named a, so Java calls look like k.a.d(true); the private constructor keeps
     * k itself uninstantiated.
     */
    companion object a {
        /** The end of the first onboarding: all set. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_signUpFragment_to_onboardingAllSetFragment)

        /** Home. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_signUpFragment_to_homeFragment)

        /** More. */
        fun c(): NavDirections = ActionOnlyNavDirections(R.id.action_signUpFragment_to_moreFragment)

        /** The Bible edition choice of a user without an edition. */
        fun d(showClose: Boolean): NavDirections =
            ArgsDirections(R.id.action_signUpFragment_to_onboardingBibleFragment, bundleOf("showClose" to showClose))

        /** Sign in, carrying the flow on. */
        fun e(authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection, bgColor: Int): NavDirections =
            ArgsDirections(
                R.id.action_signUpFragment_to_signInFragment,
                bundleOf("authFlowDestination" to authFlowDestination, "authFlowDirection" to authFlowDirection, "bgColor" to bgColor)
            )
    }
}
