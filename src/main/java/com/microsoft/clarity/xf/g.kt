/*
 * Hilt installs this in each fragment component, and Dagger implements its method by filling the
 * fragment's @Inject fields.
 */
package com.microsoft.clarity.xf

import com.dortavex.filament.ui.tutorials.static_tutorial.StaticTutorialFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StaticTutorialFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface g {
    fun K(fragment: StaticTutorialFragment)
}
