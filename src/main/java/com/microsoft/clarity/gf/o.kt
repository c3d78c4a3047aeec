/*
 * A Hilt entry point in the fragment component; calling w with a fragment injects that fragment's
 * members from the component's bindings.
 */
package com.microsoft.clarity.gf

import com.dortavex.filament.ui.reading_plans.manage_detail.ReadingPlansManageDetailFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansManageDetailFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface o {
    fun w(fragment: ReadingPlansManageDetailFragment)
}
