/*
 * A Hilt entry point in the fragment component; calling y with a fragment injects that fragment's
 * members from the component's bindings.
 */
package com.microsoft.clarity.hf

import com.dortavex.filament.ui.reading_plans.plan_detail.ReadingPlansPlanDetailFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Injects ReadingPlansPlanDetailFragment, for its checked-in Hilt base. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface l {
    fun y(fragment: ReadingPlansPlanDetailFragment)
}
