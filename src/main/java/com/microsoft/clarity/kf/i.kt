package com.microsoft.clarity.kf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the create-password screen goes on. */
object i {
    /** Home, for a user with editions. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_createPasswordFragment_to_homeFragment)

    /** The Bible edition choice, for a user without one. */
    fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_createPasswordFragment_to_onboardingBibleFragment)

    /** Away from a link that cannot be used: the start of the app. */
    fun c(): NavDirections = ActionOnlyNavDirections(R.id.action_createPasswordFragment_to_splashFragment)
}
