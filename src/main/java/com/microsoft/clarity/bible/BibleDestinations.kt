package com.microsoft.clarity.bible

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dortavex.filament.R
import com.dortavex.filament.utils.ArgsDirections

/** Directions from More to the edition activation (the onboarding Bible flow) on nav_main. */
object BibleDestinations {
    /** Activate more editions: the onboarding Bible screen, closable since the app is set up. */
    fun actionActivateEditions(): NavDirections =
        ArgsDirections(R.id.onboardingBibleFragment, bundleOf("showClose" to true))
}
