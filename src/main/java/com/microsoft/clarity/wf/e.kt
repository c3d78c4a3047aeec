/*
 * Hilt puts this interface in each fragment component, and Dagger turns its no-result method into
 * member injection of the fragment.
 */
package com.microsoft.clarity.wf

import com.dortavex.filament.ui.tutorials.dynamic_tutorial_2.DynamicTutorial2Fragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects DynamicTutorial2Fragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface e {
    fun P(fragment: DynamicTutorial2Fragment)
}
