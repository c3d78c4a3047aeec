/*
 * Part of every fragment component via Hilt; Dagger treats its no-result method taking the
 * fragment as injecting its fields.
 */
package com.microsoft.clarity.yf

import com.dortavex.filament.ui.tutorials.static_tutorial_more.StaticTutorialMoreFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects StaticTutorialMoreFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface g {
    fun i(fragment: StaticTutorialMoreFragment)
}
