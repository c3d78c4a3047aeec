/*
 * The private constructor leaves the companion as the only way in; each function builds a new
 * argument-less direction from the same action id, so both open the same destination.
 */
package com.microsoft.clarity.zf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the last tutorial (reading plans and Audio Bible) goes on. */
class g private constructor() {
    companion object a {
        /** The reading plans, to start one. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_staticTutorialRpAbFragment_to_homeFragment)

        /** Done: home. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_staticTutorialRpAbFragment_to_homeFragment)
    }
}
