/*
 * A Dagger members-injection entry point in the fragment component; calling L fills the fragment's
 * injected members.
 */
package com.microsoft.clarity.if_

import com.dortavex.filament.ui.reading_plans.plans.ReadingPlansPlansFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansPlansFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface g {
    fun L(fragment: ReadingPlansPlansFragment)
}
