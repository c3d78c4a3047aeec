/*
 * Builds the profile screen's two navigation actions, neither of which takes an argument.
 */
package com.microsoft.clarity.of

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the profile screen goes on. */
class i private constructor() {
    /**
     * Java callers reach these through the companion named a. The private constructor keeps i from
     * being instantiated.
     */
    companion object a {
        /** Change the password. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_profileFragment_to_changePasswordFragment)

        /** Pick the time zone. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_profileFragment_to_timezoneFragment)
    }
}
