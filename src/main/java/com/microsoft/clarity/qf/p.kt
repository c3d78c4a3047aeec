/*
 * A Hilt entry point reachable from a fragment's component, used to inject the explore-see
 * tutorial fragment's members.
 */
package com.microsoft.clarity.qf

import com.dortavex.filament.ui.settings.tutorial.TutorialExploreSeeFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects TutorialExploreSeeFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface p {
    /**
     * Call once the fragment component exists.
     */
    fun Q(fragment: TutorialExploreSeeFragment)
}
