/*
 * Installed in every fragment component; Dagger treats its one-parameter method with no result as
 * member injection of that fragment.
 */
package com.microsoft.clarity.vf

import com.dortavex.filament.ui.tutorials.dynamic_tutorial_1.DynamicTutorial1Fragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects DynamicTutorial1Fragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface d {
    fun I(fragment: DynamicTutorial1Fragment)
}
