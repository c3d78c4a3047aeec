package com.microsoft.clarity.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Directions from More to the account screens of nav_main. */
object AuthDestinations {
    /** The signed-in user's profile. */
    fun actionToAccount(): NavDirections = ActionOnlyNavDirections(R.id.profileFragment)
}
