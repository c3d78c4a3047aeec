/*
 * Builds the NavDirections the sign-in screen navigates with. Fixed targets get action-only
 * directions, and targets that take arguments get an ArgsDirections with a Bundle. The keys that a
 * and e write, "authFlowDestination" and "authFlowDirection", are the ones rf.i.fromBundle reads,
 * which lets the flow's end and direction survive each hop.
 */
package com.microsoft.clarity.rf

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the sign-in screen goes on. */
class j private constructor() {
    /**
     * The companion is named a, so Java callers reach these as j.a.a() and so on; the private
     * constructor keeps j itself uninstantiated. If a key name changes here, rf.i and the other
     * directions must change with it.
     */
    companion object a {
        /** Forgot password, carrying the flow on. */
        fun a(authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection, bgColor: Int): NavDirections =
            ArgsDirections(
                R.id.action_signInFragment_to_forgotPasswordFragment,
                bundleOf("authFlowDestination" to authFlowDestination, "authFlowDirection" to authFlowDirection, "bgColor" to bgColor)
            )

        /** Home. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_signInFragment_to_homeFragment)

        /** More. */
        fun c(): NavDirections = ActionOnlyNavDirections(R.id.action_signInFragment_to_moreFragment)

        /** The Bible edition choice of a user without an edition. */
        fun d(showClose: Boolean): NavDirections =
            ArgsDirections(R.id.action_signInFragment_to_onboardingBibleFragment, bundleOf("showClose" to showClose))

        /** Sign up, carrying the flow on. */
        fun e(authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection): NavDirections =
            ArgsDirections(
                R.id.action_signInFragment_to_signUpFragment,
                bundleOf("authFlowDestination" to authFlowDestination, "authFlowDirection" to authFlowDirection)
            )
    }
}
