/*
 * Declares a Hilt entry point that fragment components implement, letting code holding one inject
 * a reflect tutorial fragment.
 */
package com.microsoft.clarity.qf

import com.dortavex.filament.ui.settings.tutorial.TutorialExploreReflectFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects TutorialExploreReflectFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface g {
    /**
     * The fragment passed in receives its dependencies.
     */
    fun o(fragment: TutorialExploreReflectFragment)
}
