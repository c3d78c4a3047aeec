package com.microsoft.clarity.wf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the second tutorial (the edition's content) goes on. */
object d {
    /** Skip the rest of the tutorials: home. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_dynamicTutorial2Fragment_to_homeFragment)

    /** On to the static tutorial (scan and page number). */
    fun b(): NavDirections = ActionOnlyNavDirections(R.id.action_dynamicTutorial2Fragment_to_staticTutorialFragment)
}
