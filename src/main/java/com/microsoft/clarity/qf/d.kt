/*
 * A Hilt entry point on the fragment component, through which a tutorial camera fragment gets its
 * injected members.
 */
package com.microsoft.clarity.qf

import com.dortavex.filament.ui.settings.tutorial.TutorialCameraFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects TutorialCameraFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface d {
    /**
     * Needs a fragment-level component to be called.
     */
    fun W(fragment: TutorialCameraFragment)
}
