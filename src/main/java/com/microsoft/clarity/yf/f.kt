package com.microsoft.clarity.yf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Where the More-tab tutorial goes on. */
object f {
    /** The reading plans and Audio Bible tutorial. */
    fun a(): NavDirections = ActionOnlyNavDirections(R.id.action_staticTutorialMoreFragment_to_staticTutorialRpAbFragment)
}
