package com.microsoft.clarity.qe

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dortavex.filament.R

/** Directions from the tutorial list (TutorialFragment) to the settings tutorials. */
class t0 {
    companion object {
        /** To the camera (page scanning) tutorial. */
        @JvmStatic
        fun d(): NavDirections = ActionOnlyNavDirections(R.id.action_tutorialFragment_to_tutorialCameraFragment)

        /** To the Reflect tutorial. */
        @JvmStatic
        fun e(): NavDirections = ActionOnlyNavDirections(R.id.action_tutorialFragment_to_tutorialExploreReflectFragment)

        /** To the See tutorial. */
        @JvmStatic
        fun f(): NavDirections = ActionOnlyNavDirections(R.id.action_tutorialFragment_to_tutorialExploreSeeFragment)

        /** To the Study tutorial. */
        @JvmStatic
        fun g(): NavDirections = ActionOnlyNavDirections(R.id.action_tutorialFragment_to_tutorialExploreStudyFragment)

        /** To the page navigation tutorial. */
        @JvmStatic
        fun h(): NavDirections = ActionOnlyNavDirections(R.id.action_tutorialFragment_to_tutorialNavigationFragment)
    }
}
