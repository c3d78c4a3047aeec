/*
 * Hilt merges this into every fragment component, where Dagger turns its one-argument, no-result
 * method into member injection.
 */
package com.microsoft.clarity.zf

import com.dortavex.filament.ui.tutorials.static_tutorial_rp_ab.StaticTutorialRpAbFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StaticTutorialRpAbFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface h {
    fun k(fragment: StaticTutorialRpAbFragment)
}
