/*
 * Builds NavDirections that go straight to home destination ids, with their arguments in a bundle;
 * only the companion is used, because the constructor is private.
 */
package com.microsoft.clarity.fd

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.data.model.enums.AuthFlowDestination
import com.dortavex.filament.data.model.enums.AuthFlowDirection
import com.dortavex.filament.utils.ArgsDirections

/** Global directions of the home and main graphs. */
class m private constructor() {
    /**
     * These target destinations rather than actions, so no action's animations or pop rules apply,
     * and the bundle keys must match the destinations' argument names. In f, a bgColor of -1
     * leaves the key out so the destination falls back to its own default, while 0 or any other
     * value is put.
     */
    companion object a {
        /** The reader (dashboard) tab of nav_home_container. */
        fun a(): NavDirections = ActionOnlyNavDirections(R.id.dashboardFragment)

        /** The reading plans tab of nav_home_container; [planType] -1 = none chosen. */
        fun d(planType: Int): NavDirections = ArgsDirections(R.id.readingPlansFragment, bundleOf("planType" to planType))

        /** The More tab of nav_home_container; [openAuth] opens sign-in there. */
        fun c(openAuth: Boolean = false): NavDirections = ArgsDirections(R.id.moreFragment, bundleOf("openAuth" to openAuth))

        /** The auth flow inside home (nav_home_container), sign up first, returning to [destination]; a [bgColor] of -1 is none. */
        fun f(destination: AuthFlowDestination, bgColor: Int): NavDirections = ArgsDirections(
            R.id.signUpFragment,
            bundleOf("authFlowDestination" to destination, "authFlowDirection" to AuthFlowDirection.SIGN_UP_SIGN_IN)
                .apply { if (bgColor != -1) putInt("bgColor", bgColor) }
        )
    }
}
