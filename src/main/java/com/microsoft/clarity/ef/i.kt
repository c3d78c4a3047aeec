/*
 * Hilt entry point in the fragment component; calling c with a fragment fills that fragment's
 * injected fields from the component.
 */
package com.microsoft.clarity.ef

import com.dortavex.filament.ui.reading_plans.daily.ReadingPlansDailyFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansDailyFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface i {
    fun c(fragment: ReadingPlansDailyFragment)
}
