package com.microsoft.clarity.tutorial

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the static tutorial (scan and page number) goes on. */
object StaticTutorialDirections {
    /** The tutorial of the More tab. */
    fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.action_staticTutorialFragment_to_staticTutorialMoreFragment)
}
