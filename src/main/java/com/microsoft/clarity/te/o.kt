package com.microsoft.clarity.te

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Where the account offer goes on. */
object o {
    /** Go on without an account: choose the Bible edition. */
    fun a(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboardingCreateAnAccountFragment_to_onboardingBibleFragment)

    /** Sign up. */
    fun b(authFlowDestination: AuthFlowDestination, authFlowDirection: AuthFlowDirection): NavDirections =
        ArgsDirections(
            R.id.action_onboardingCreateAnAccountFragment_to_signUpFragment,
            bundleOf("authFlowDestination" to authFlowDestination, "authFlowDirection" to authFlowDirection)
        )
}
