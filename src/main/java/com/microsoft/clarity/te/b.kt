/*
 * Each function returns action-only NavDirections for one fixed action id out of the all-set
 * screen, so none of them carries arguments.
 */
package com.microsoft.clarity.te

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the "all set" screen goes on. */
class b private constructor() {
    /**
     * The companion is named a, so Java callers write b.a.a(), b.a.b() and b.a.c().
     */
    companion object a {
        /** The first-run tutorial, for an edition added during onboarding. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingAllSetFragment_to_dynamicTutorial1Fragment)

        /** Home. */
        fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingAllSetFragment_to_homeFragment)

        /** Choose the Bible edition, for a reader who has none yet. */
        fun c(): NavDirections = ActionOnlyNavDirections(R.id.action_onboardingAllSetFragment_to_onboardingBibleFragment)
    }
}
