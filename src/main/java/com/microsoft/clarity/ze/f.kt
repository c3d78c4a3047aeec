/*
 * Installed in every fragment component; its one-argument method injects the fragment's fields, as
 * Dagger implements it.
 */
package com.microsoft.clarity.ze

import com.dortavex.filament.ui.reading_plans.ReadingPlansFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface f {
    fun t(fragment: ReadingPlansFragment)
}
